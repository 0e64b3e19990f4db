/*
 * Prepares a voice live broadcast. It resolves the room, shows its title and previous cover, and
 * lets the user edit the title (with topic tags), the cover image, an optional password and a
 * square-visibility flag. It then asks LiveVoicePreparePresenter to create the live. In normal
 * mode a room id comes from the intent, the stored account or the server, and joinRoom sets
 * hasEnterRoom. In for-result mode the room comes from the intent and no join is sent.
 * hasEnterRoom and hasJoinLive decide whether quitPrepare must leave the room when the screen
 * closes.
 */
package com.landevex.app.ui.activity.live;

import rx.functions.Action1;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.StringListResultEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomIdEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePreparePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.LiveUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ILiveVoicePrepareView;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LiveVoicePrepareActivity extends BaseToolbarSwipBackActivity {
    private static final String LOG_TAG = "[LiveVoicePrepareActivity] ";
    /**
     * Minimum password length. Start Live rejects a non-empty password shorter than this: 3
     * characters gives a toast, while 0 characters means no password.
     */
    private static final int PASSWORD_LENGTH = 4;
    private static final String ROOM_TITLE_HINT = "房间名(选填)";

    @BindView(R.id.iv_bg_avatar)
    ImageView ivBgAvatar;

    @BindView(R.id.tv_room_title)
    TextView tvRoomTitle;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;

    @BindView(R.id.vg_set_password)
    ViewGroup vgSetPassword;

    @BindView(R.id.tv_set_password_tips)
    TextView tvSetPasswordTips;

    @BindView(R.id.vg_set_password_container)
    ViewGroup vgSetPasswordContainer;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_clear_password)
    TextView tvClearPassword;

    @BindView(R.id.vg_show_check_wrap)
    ViewGroup vgShowCheckWrap;

    @BindView(R.id.iv_show_check)
    ImageView ivShowCheck;

    @BindView(R.id.btn_start_live)
    Button btnStartLive;

    private LiveVoicePreparePresenter mPresenter;

    private Activity mActivity;
    private FileUploadLogic mFileUploadLogic;
    private LiveLogic mLiveLogic;
    private UserLogic mUserLogic;
    private MediaPicker mMediaPicker;
    /**
     * Cover URL sent with the create request. It starts as the account avatar, is replaced by the
     * recent live's cover and then by any successfully uploaded image.
     */
    private String coverUrl;
    private Account localAccount;
    /**
     * Boxed so that null means not yet resolved. Only values above zero count as a real room;
     * anything else makes Start Live show the failure dialog.
     */
    private Long roomId;
    /**
     * Room from joinRoom, or from the intent in for-result mode. Its title becomes the tag in the
     * create request, and it is handed to LiveService and to the room info built after creation.
     */
    private RoomEntity roomOnlyInfo;
    private TopicTagListAdapter mTagListAdapter;
    /**
     * Passed to the presenter as-is; onClickShowCheck toggles it between 0 and 1.
     */
    private int isShowSquare = 0;
    private boolean isForResult = false;

    /**
     * hasEnterRoom means joinRoom succeeded on this screen; hasJoinLive means the user has moved
     * on into a live. quitPrepare sends quitRoom only when the first is true and the second is
     * false.
     */
    private boolean hasEnterRoom = false;
    private boolean hasJoinLive = false;

    private MaterialDialog mTipsDialog = null;

    @Override
    public boolean needChangeStatusBar(){
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_voice_prepare);

        mActivity = this;
        // The presenter reports back through mViewCallback, the field initialised at the end of
        // this class.
        mPresenter = new LiveVoicePreparePresenter(mViewCallback);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mMediaPicker = new MediaPicker(mActivity);
        // Loaded before initViews, which reads the avatar from it as the default cover.
        localAccount = mUserLogic.loadLocalAccount();

        initViews();

        isForResult = getIntent().getBooleanExtra("extra_for_result", false);
        hasEnterRoom = false;
        hasJoinLive = false;
        // In for-result mode the room comes serialized in the intent and no join request is made.
        if (isForResult){
            startLiveDirectly();
        }else{
            if (getIntent().hasExtra("extra_room_id")) {
                roomId = getIntent().getLongExtra("extra_room_id", 0);
            }
            // An extra of 0 or less falls back to the account's room. For example, with no extra
            // and an account room of 0, the server is asked for an id below.
            if (roomId == null || roomId <= 0) {
                roomId = localAccount.getRoomId();
            }

            if (roomId == null || roomId <= 0) {
                // The server id is saved to the account only if it differs from the stored one,
                // and then the room is joined. A response with id 0 or less does nothing, so
                // roomId stays unresolved and Start Live later shows the failure dialog.
                mLiveLogic.getRoomId(new LogicCallback() {
                    @Override
                    public void onFinish(Object data) {
                        handleRoomId((RoomIdEntity)data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils.showToast(mActivity, StringUtils.ensureNotEmpty(errorMsg));
                    }

                    private void handleRoomId(RoomIdEntity rsp) {
                        if (rsp != null && rsp.roomId > 0) {
                            roomId = rsp.roomId;
                            if (!roomId.equals(localAccount.getRoomId())) {
                                localAccount.setRoomId(roomId);
                                UserLogic.saveLocalAccount(localAccount);
                            }
                            enterRoom();
                        }
                    }
                });
            }else{
                enterRoom();
            }
        }

        // Tags load in both modes, independently of room resolution. An empty or missing list
        // leaves the adapter's current data untouched.
        mLiveLogic.getTopicTags(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleTopicTags((StringListResultEntity)data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(mActivity, StringUtils.ensureNotEmpty(errorMsg));
            }

            private void handleTopicTags(StringListResultEntity rsp) {
                if (rsp != null && rsp.list != null && rsp.list.size() > 0) {
                    mTagListAdapter.getData().clear();
                    mTagListAdapter.getData().addAll(rsp.list);
                    mTagListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers finishes that bypass onBackPressed and onClickClose. Because quitPrepare resets
        // hasEnterRoom, a back press followed by onDestroy sends quitRoom only once.
        quitPrepare();
        if (mPresenter != null){
            mPresenter.stop();
        }
    }

    @Override
    public void onBackPressed() {
        quitPrepare();
        super.onBackPressed();
    }

    private void initViews() {
        coverUrl = localAccount.getAvatarUrl();
        if (StringUtils.isNotEmpty(coverUrl)) {
            ImageViewUtils.displayImg(coverUrl, ivBgAvatar);
            ImageViewUtils.displayImg(coverUrl, ivAvatar);

        }

        InputFilter[] filters = new InputFilter[1];
        // Caps the title at 24 characters. This also applies to text appended from the tag list,
        // since append goes through the same filters.
        filters[0] = new InputFilter.LengthFilter(24);
        etTitle.setFilters(filters);  //设置最大的输入长度

        // 防止重复点击开播按钮
        com.jakewharton.rxbinding.view.RxView.clicks(btnStartLive)
                .throttleFirst(2L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    // throttleFirst lets through the first click in each 2-second window. For
                    // example, taps at 0s and 1.5s start the live once, and a tap at 2.1s starts
                    // it again.
                    @Override
                    public void onNext(Object o) {
                        onClickStartLive();
                    }
                });

        //标签列表
        rvTagList.setLayoutManager(new LinearLayoutManager(mActivity));
        mTagListAdapter = new TopicTagListAdapter();
        rvTagList.setAdapter(mTagListAdapter);
        mTagListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The current title length and the chosen topic go to LiveUtil. The result is
                // inserted into the live_title_topic_tag string, parsed as HTML and appended after
                // whatever the user already typed.
                String topic = (String) adapter.getItem(position);
                String toAppendInfo = LiveUtil.getAppendTopicTag(etTitle.getText().length(), topic);
                Spanned appendTopic = Html.fromHtml(mActivity.getString(R.string.live_title_topic_tag, toAppendInfo));
                etTitle.append(appendTopic);
                ReportUtil.reportEvent(mActivity, "topic_select");
            }
        });
    }

    private void startLiveDirectly(){
        // Without this serialized room there is nothing to start, so a confirm dialog is shown
        // that finishes the screen.
        roomOnlyInfo = (RoomEntity)getIntent().getSerializableExtra("extra_live_voice_room_only_info");
        Logger.d2(LOG_TAG, "[startLiveDirectly] roomOnlyInfo=" + roomOnlyInfo);
        if (roomOnlyInfo == null){
            SimpleDialogUtils.showSimpleConfirmDialog(mActivity, mActivity.getString(R.string.live_tips_fail_start_live), new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            return;
        }

        // roomId is taken from the passed room, so onClickStartLive can proceed without a joinRoom
        // call.
        roomId = roomOnlyInfo.id;
        loadRoomInfo(roomOnlyInfo);
        if (roomOnlyInfo.recentlyLive != null){
            loadPreLiveInfo(roomOnlyInfo.recentlyLive);
        }

        // No join happens in this mode, so quitPrepare must never send quitRoom for it.
        hasEnterRoom = false;
    }

    private void enterRoom(){
        Logger.d2(LOG_TAG, "[enterRoom] roomId=" + roomId);
        // Callers only get here with a positive id. The guard still ends the screen through a
        // dialog if that ever fails.
        if (roomId <= 0) {
            Logger.d2(LOG_TAG, "[enterRoom] unable to start live due to no roomId");
            SimpleDialogUtils.showSimpleConfirmDialog(mActivity, mActivity.getString(R.string.live_tips_fail_start_live), new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    mActivity.finish();
                }
            });
            return;
        }

        // reset room info
        roomOnlyInfo = null;

        mLiveLogic.joinRoom(roomId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleRoom((RoomResultEntity)data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(mActivity, errorMsg);
            }

            private void handleRoom(RoomResultEntity rsp) {
                if (rsp != null && rsp.room != null) {
                    roomOnlyInfo = rsp.room;
                    loadRoomInfo(roomOnlyInfo);
                    
                    LiveEntity live = rsp.room.recentlyLive;
                    // A recent live with id above zero and endTime 0 or less is still running, so
                    // the user is offered to enter it. An ended live only pre-fills the cover and
                    // title.
                    if (live != null && live.id > 0) {
                        if (live.endTime <= 0){
                            // 房间已开播
                            showRoomOpenedDialog(live);
                        }else {
                            loadPreLiveInfo(live);
                        }
                    }
                    // Set for any returned room, including the still-running case, so leaving
                    // without entering still quits the room.
                    hasEnterRoom = true;
                } else {
                    ToastUtils.showToast(mActivity, R.string.live_tips_fail_start_live);
                }
            }
        });
    }

    private void loadRoomInfo(RoomEntity room){
        if (room == null){
            return;
        }

        tvRoomTitle.setText(StringUtils.ensureNotEmpty(room.title));
    }

    private void loadPreLiveInfo(LiveEntity live){
        if (live == null){
            return;
        }

        // The previous live's cover replaces the avatar only when it is non-empty, both for
        // display and for the next create request.
        if (StringUtils.isNotEmpty(live.coverUrl)){
            coverUrl = live.coverUrl;
            if (StringUtils.isNotEmpty(coverUrl)) {
                ImageViewUtils.displayImg(coverUrl, ivBgAvatar);
                ImageViewUtils.displayImg(coverUrl, ivAvatar);
            }
        }

        // 加载标题
        if (StringUtils.isNotEmpty(live.title)){
            showLiveTitle(live.title);
        }
    }

    private void showLiveTitle(String title){
        etTitle.setText(Html.fromHtml(LiveUtil.getTitleWithTopicTag(title)));
    }

    private void quitPrepare(){
        if (hasEnterRoom && !hasJoinLive){
            // 准备阶段如果调用了enterRoom，需要执行退出房间操作
            mLiveLogic.quitRoom(roomId, null);
            // Reset so later calls from onBackPressed, onClickClose or onDestroy send no further
            // quitRoom.
            hasEnterRoom = false;
        }
    }


    private MaterialDialog materialDialogRoomOpened;
    private void showRoomOpenedDialog(final LiveEntity live) {
        // Built once and reused, so its callbacks keep the live passed on the first call. Entering
        // sets hasJoinLive, so quitPrepare leaves the room joined. Cancelling finishes the screen,
        // and the room is then quit through onDestroy.
        if (materialDialogRoomOpened == null) {
            materialDialogRoomOpened = new MaterialDialog.Builder(mActivity)
                    .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                    .title("")
                    .content("你的房间已开播，是否直接进入？")
                    .positiveText("进入房间")
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // 进入房间
                            LiveService.getInstance().enterLiveNormally(mActivity, roomOnlyInfo, live.id, live.encrypt);
                            dialog.dismiss();
                            hasJoinLive = true;
                        }
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    })
                    .show();
        }
        try {
            materialDialogRoomOpened.show();
        } catch (Exception ex) {
        }
    }

    public void onClickStartLive() {
        if (roomId != null && roomId > 0){
            String liveTitle = etTitle.getText().toString();
            // Trimmed, so a password of spaces only counts as no password.
            String pwd = StringUtils.ensureNotEmpty(etPassword.getText().toString()).trim();
            if (StringUtils.isEmpty(liveTitle)){
                // Only a fully empty title falls back to live_title_default with the nickname; a
                // title of spaces only is sent as typed.
                liveTitle = getString(R.string.live_title_default, localAccount.getNickName());
            }

            if (pwd.length() > 0 && pwd.length()<PASSWORD_LENGTH){
                ToastUtils.showToast(mActivity, R.string.live_input_pwd_tips_wrong_length);
                return;
            }

            Logger.d2(LOG_TAG, "start live, title=" + liveTitle);

            // Only a non-empty password is remembered in LiveService. The presenter still receives
            // the empty string when none is set.
            if (pwd.length() > 0){
                LiveService.getInstance().setLastLivePwd(pwd);
            }

            // The room title is used as the tag, and stays null while joinRoom has not filled
            // roomOnlyInfo.
            String tag = null;
            if (roomOnlyInfo != null){
                tag = roomOnlyInfo.title;
            }
            mPresenter.executeCreateLive(liveTitle, coverUrl, pwd, roomId, tag, isShowSquare);
            ReportUtil.reportEvent(mActivity, "room_open_click");
        }else{
            SimpleDialogUtils.showSimpleConfirmDialog(mActivity, mActivity.getString(R.string.live_tips_fail_start_live), new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    mActivity.finish();
                }
            });
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        quitPrepare();
        finish();
    }

    @OnClick(R.id.vg_change_avatar)
    public void onClickChangeAvatar() {
        mMediaPicker.showPhotoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // MediaPicker turns the picker result into a file path. The extension check ignores case,
        // so ".GIF" also skips compression. Any other image is compressed first, and a compression
        // error shows the upload-failed tip.
        String path = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (StringUtils.isNotEmpty(path)){
            if (path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif")){
                // gif文件不做压缩
                doUploadCover(path);
            }else {
                ImageUtil.compressImage(path, new Action1<File>() {
                    @Override
                    public void call(File file) {
                        doUploadCover(file.getPath());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
                    }
                });
            }
        }
    }

    private void doUploadCover(String path){
        // One shared tips dialog shows the uploading, success and failure messages in turn,
        // updated in place.
        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_uploading));
        mFileUploadLogic.uploadPhoto(path, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleUploadSuccess((String)data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
            }

            private void handleUploadSuccess(String coverUrl) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_success));
                // coverUrl changes only after a successful upload, so a failed upload keeps the
                // previous cover for the create request.
                LiveVoicePrepareActivity.this.coverUrl = coverUrl;
                // The image display is posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageViewUtils.displayImg(LiveVoicePrepareActivity.this.coverUrl, ivBgAvatar);
                        ImageViewUtils.displayImg(LiveVoicePrepareActivity.this.coverUrl, ivAvatar);
                    }
                });
            }
        });
    }

    private MaterialDialog createTipsDialog() {
        return new MaterialDialog.Builder(mActivity)
                .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .content("")
                .positiveText(R.string.dialog_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    private void showTipsDialog(String tips) {
        // Created lazily and reused. If it is already showing, only its text changes, and nothing
        // is shown once the activity is finishing.
        if (mTipsDialog == null) {
            mTipsDialog = createTipsDialog();
        }
        mTipsDialog.setContent(tips);
        if (!mActivity.isFinishing() && !mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    @OnClick(R.id.vg_set_password)
    public void onClickSetPassword(){
        // Toggles the password panel; the report event fires only when the panel opens.
        if (vgSetPasswordContainer.getVisibility() == View.VISIBLE) {
            vgSetPasswordContainer.setVisibility(View.GONE);
        } else {
            vgSetPasswordContainer.setVisibility(View.VISIBLE);
            ReportUtil.reportEvent(mActivity, "room_setpassword");
        }
    }

    @OnClick({R.id.vg_set_password_container, R.id.iv_set_password_close})
    public void onClickCloseSetPassword(){
        String pwd = StringUtils.ensureNotEmpty(etPassword.getText().toString()).trim();
        // The tips say "not set" for fewer than four characters, for example "12" or an empty
        // field, and "set" for four or more. The text in etPassword is left as typed, and Start
        // Live checks it again.
        if (pwd.length() < PASSWORD_LENGTH){
            tvSetPasswordTips.setText(mActivity.getString(R.string.live_input_pwd_tips_not_set));
        } else {
            tvSetPasswordTips.setText(mActivity.getString(R.string.live_input_pwd_tips_has_set));
        }
        vgSetPasswordContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_clear_password)
    public void onClickClearPassword(){
        etPassword.setText("");
    }


    @OnClick(R.id.iv_show_check)
    public void onClickShowCheck(){
        // Any value other than 0 counts as on, so the next tap always returns it to 0.
        if (isShowSquare == 0){
            isShowSquare = 1;
            ivShowCheck.setImageResource(R.drawable.icon_open);
        }else{
            isShowSquare = 0;
            ivShowCheck.setImageResource(R.drawable.icon_close);
        }
    }

    /**
     * Starts with null data and is filled by the getTopicTags callback in onCreate. Each row shows
     * one tag string through StringUtils.ensureNotEmpty.
     */
    public class TopicTagListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TopicTagListAdapter() {
            super(R.layout.layout_live_prepare_tag_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.tv_content, StringUtils.ensureNotEmpty(s));
        }
    }

    ILiveVoicePrepareView mViewCallback = new ILiveVoicePrepareView() {
        @Override
        public void onCreateRoomSuccess(LiveResultEntity rsp) {
            // Set first, so quitPrepare running from onDestroy after finish does not quit the room
            // the new live now uses.
            hasJoinLive = true;
            LiveVoiceRoomInfoVO roomInfo = new LiveVoiceRoomInfoVO();
            roomInfo.updateFromLive(roomOnlyInfo, rsp);
            roomInfo.role = 1;

            if (isForResult){
                Navigator.getInstance().returnLiveVoice(mActivity, roomInfo);
            }else{
                // In normal mode the new room id is stored on the account only when the account
                // has none yet (null or 0) and the live's owner is this account's uid.
                if ((localAccount.getRoomId() == null || localAccount.getRoomId() == 0) && rsp.live.roomOwner == localAccount.getUid()){
                    localAccount.setRoomId(rsp.live.roomId);
                    LogicFactory.getUserLogic(mActivity).updateLocalAccount(localAccount);
                }

                Navigator.getInstance().gotoLiveVoice(mActivity, roomInfo);
            }

            // Finishing here is what runs onDestroy. With hasJoinLive already true, onDestroy no
            // longer quits the room.
            mActivity.finish();
        }

        @Override
        public void showError(long uid, String desc) {
            ToastUtils.showToast(desc);
        }

        @Override
        public void onError(String errorStr) {

        }
    };
}
