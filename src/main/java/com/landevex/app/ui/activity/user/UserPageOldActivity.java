/*
 * Shows a user's profile page: avatar, nickname, sex and age tag, VIP badge, online status, a
 * photo strip, a video strip, and follow, chat and call actions. The uid, avatar and nickname come
 * from intent extras. onCreate then fires presenter requests, and the presenter answers through
 * the IUserPageView show* callbacks, which fill the views. The onEvent handlers re-query or
 * re-render parts of the page when related events arrive. The activity fields mUid, mNickName,
 * mAvatarUrl, mIsSingleVip and hasFreeCallChance are shared between these callbacks and the click
 * handlers. Whether the uid is the logged-in user decides which controls, menu and background
 * action appear.
 */
package com.landevex.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.event.UpdateAccountEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.presentation.presenter.UserPagePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.UserPagePhotoAdapter;
import com.landevex.app.ui.adapter.UserPageVideoAdapter;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.dialog.UnlockPostDialog;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.UserPageStoryView;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.VipUtils;
import com.landevex.app.view.IUserPageView;

import java.util.ArrayList;

/**
 * 用户个人主页面
 */
public class UserPageOldActivity extends BaseToolbarSwipBackActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener<PostEntity>,
        IUserPageView {

    /**
     * Filled by the view binder before initView reads them; they become null after unbind.
     */
    @BindView(R.id.avatar)
    CircularWebImageView mAvatarView;
    @BindView(R.id.user_background_img)
    WebImageView mUserBackgroundImgView;
    @BindView(R.id.nickname)
    TextView mNickNameView;
    @BindView(R.id.tv_sexage)
    TextView tvSexAge;                   // 性别年龄
    @BindView(R.id.vip_type)
    ImageView mVipTypeView;
    @BindView(R.id.bottom_action)
    View mBottomActionView;
    @BindView(R.id.call)
    View mCallView;
    @BindView(R.id.unread_count)
    TextView mUnReadCountView;
    @BindView(R.id.upload_user_cover_progress)
    View mUploadUserCoverProgressView;
    @BindView(R.id.video_story)
    UserPageStoryView mVideoStoryView;
    @BindView(R.id.photo_story)
    UserPageStoryView mPhotoStoryView;
    @BindView(R.id.online_status)
    TextView mOnlineStatusView;
    @BindView(R.id.btn_follow)
    Button btnFollow;                   // 关注按钮
    @BindView(R.id.btn_single_vip)
    Button btnSingleVip;                // 专属天使按钮
    @BindView(R.id.iv_tips_free_call)
    ImageView ivTipsFreeCall;           // 免费试用tip

    /**
     * Created once in initView and reused for every locked video; the entity passed to show()
     * comes back as the action object.
     */
    private UnlockPostDialog mUnlockDialog;
    private ReportMenuDialog mReportUserDialog;

    /**
     * Lets anonymous listeners reach the activity where this would mean the listener itself.
     */
    private Activity mActivity;

    // 用户uid
    private long mUid;
    /**
     * Starts from the intent extra and is overwritten by setUserInfoView; navigation and calls
     * read it at click time, so they use the latest value.
     */
    private String mNickName;
    private String mAvatarUrl;
    /**
     * Stays null until user info arrives, so tapping another user's background does nothing before
     * then.
     */
    private String mUserBackgroundImgUrl;

    /**
     * Kept so viewPhoto can hand the whole photo list, not just the tapped item, to the viewer.
     */
    private PostListEntity mPhotoEntityList;

    private UserPagePresenter mPresenter;

    private MediaPicker mMediaPicker;

    // 是否有试用机会
    private boolean hasFreeCallChance = false;

    // 是否已开通专属天使
    private boolean mIsSingleVip = false;


    /**
     * Extras are read before any request so every call uses the right uid; a missing uid becomes
     * 0. The layout is set before initView because initView uses the bound views. The five
     * requests each report back through their own show* callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置statusbar为透明
        setNavigationBar();
        mActivity = this;
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mAvatarUrl = getIntent().getStringExtra("extra_avatar_url");
        mNickName = getIntent().getStringExtra("extra_nick_name");
        setContentView(R.layout.activity_user_page_old);
        setHomeAsUpIndicator(R.drawable.user_page_back);
        mMediaPicker = new MediaPicker(this);
        mPresenter = PresenterFactory.createUserPagePresenter(this);
        initView();
        mPresenter.executeGetUserInfo(mUid);
        mPresenter.executeGetPhotoList(mUid);
        mPresenter.executeGetVideoList(mUid);
        mPresenter.executeIsFollowedUser(mUid);
        mPresenter.executeCheckSingleVip(mUid);

        // 个人资料展示 PV
        ReportUtil.reportEvent(this, "personal_page_show");
        ReportUtil.event(this, "personalpage_show");
    }

    private void setNavigationBar(){

        // 设置statusbar为透明
        StatusBarUtil.transparencyBar(this);
    }

    /**
     * Re-checks unread messages each time the page becomes visible, for example after returning
     * from the private chat.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.executeCheckUnReadMessageCount(mUid);
    }

    /**
     * A call placed from this page may have used up the free chance, so the tip is refreshed on
     * every return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 是否显示tip
        checkFreeCallChance();
    }

    /**
     * Creates the dialogs, wires the strip listeners and sets the initial free-call tip; the
     * presenter must already exist because checkFreeCallChance queries it.
     */
    private void initView() {
        mUnlockDialog = new UnlockPostDialog(this);
        mUnlockDialog.setDialogActionListener(new BaseDialog.DialogActionListener() {
            @Override
            public void onAction(int type, Object object) {
                handleUnlockAction(type, (PostEntity) object);
            }

            @Override
            public void onClosed() {

            }

            // Action 0 asks the presenter to unlock the post, and action 1 opens the single-VIP
            // page with source "homevideo"; any other type is ignored.
            private void handleUnlockAction(int type, PostEntity entity) {
                switch (type) {
                    case 0:
                        // 解锁语音视频
                        mPresenter.executeUnlockPost(entity);
                        ReportUtil.reportEvent(mActivity, "video_unlock_click");
                        break;
                    case 1:
                        // vip开通
                        Navigator.getInstance().gotoSingleVip(mActivity, mUid, "homevideo");
                        ReportUtil.reportEvent(mActivity, "vip_center_show_video");
                        break;
                }
            }
        });

        mReportUserDialog = new ReportMenuDialog(this);

        // 视频列表指示
        mVideoStoryView.setListViewTopAndBottomPadding(2f);
        // In the video strip, "more" and "add" open the same video page, and only "more" is
        // reported.
        mVideoStoryView.setListener(new UserPageStoryView.UserPageStoryViewListener() {
            @Override
            public void onClickMore() {
                Navigator.getInstance().gotoVideo(mActivity, mUid, mNickName);

                // 个人页查看所有视频点击次数 PV
                ReportUtil.reportEvent(mActivity, "all_video_show");
            }

            @Override
            public void onClickAdd() {
                // 增加视频
                Navigator.getInstance().gotoVideo(mActivity, mUid, mNickName);
            }
        });

        // 图片列表指示
        mPhotoStoryView.setListViewTopAndBottomPadding(0.7f);
        // Same arrangement as the video strip, but opening the photo page.
        mPhotoStoryView.setListener(new UserPageStoryView.UserPageStoryViewListener() {
            @Override
            public void onClickMore() {
                Navigator.getInstance().gotoPhoto(mActivity, mUid, mNickName);

                // 个人页查看所有图片点击次数 PV
                ReportUtil.reportEvent(mActivity, "all_photo_show");
            }

            @Override
            public void onClickAdd() {
                // 增加图片
                Navigator.getInstance().gotoPhoto(mActivity, mUid, mNickName);
            }
        });

        // 是否显示免费试用tip
        checkFreeCallChance();
    }

    /**
     * Caches the presenter's answer in hasFreeCallChance, which the call handlers read, and shows
     * the tip only while a chance exists.
     */
    private void checkFreeCallChance()
    {
        hasFreeCallChance = mPresenter.hasFreeCallChance();
        if (hasFreeCallChance)
        {
            ivTipsFreeCall.setVisibility(View.VISIBLE);
        }
        else
        {
            ivTipsFreeCall.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfoView(UserInfoEntity userInfo, boolean isUserSelf) {
        // These fields are updated here, so later clicks and calls use the freshly loaded name and
        // URLs rather than the intent extras.
        mNickName = userInfo.nickName;
        mAvatarUrl = userInfo.avatarUrl;
        mUserBackgroundImgUrl = userInfo.backgroundImgUrl;

        // 头像
        String avatarUrl80 = UserUtils.getAvatarUrl80(mAvatarUrl);
        // Loads the sized avatar URL from UserUtils, with the default avatar as the placeholder.
        mAvatarView.setImageUrl(avatarUrl80, R.drawable.default_avatar);
        // 昵称
        mNickNameView.setText(userInfo.nickName);

        // vip 类型
        SuperVipEntity superVip = userInfo.superVip;
        // The badge appears only when the profile carries a super VIP entry, and its icon depends
        // on that entry's type.
        if (superVip != null) {
            mVipTypeView.setVisibility(View.VISIBLE);
            mVipTypeView.setImageResource(VipUtils.getSuperVipIcon(superVip.getType()));
        } else {
            mVipTypeView.setVisibility(View.GONE);
        }

        // 性别
        tvSexAge.setBackgroundResource(UserUtils.getSexAgeBg(this, userInfo.sex));
        // 年龄
        Long birthday = userInfo.birthday;
        // The tag shows only the age, so without a birthday the whole tag is hidden even though
        // its sex background was set.
        if (birthday != null) {
            tvSexAge.setBackgroundResource(UserUtils.getSexAgeBg(this, userInfo.sex));
            tvSexAge.setText(String.valueOf(UserUtils.getAge(birthday)));
            tvSexAge.setVisibility(View.VISIBLE);
        } else {
            tvSexAge.setVisibility(View.GONE);
        }

        if (userInfo.online) {
            mOnlineStatusView.setText(R.string.user_page_status_online);
            mOnlineStatusView.setBackgroundResource(R.drawable.user_status_online);
            mOnlineStatusView.setTextColor(getResources().getColor(R.color.online_status_color));
        } else {
            mOnlineStatusView.setTextColor(getResources().getColor(R.color.text_gray_light));
            mOnlineStatusView.setBackgroundResource(R.drawable.user_status_offline);
            mOnlineStatusView.setText(R.string.user_page_status_offline);
        }

        // On your own page, status, follow and single-VIP controls are hidden.
        if (isUserSelf) {
            mOnlineStatusView.setVisibility(View.GONE);
            btnFollow.setVisibility(View.GONE);
            btnSingleVip.setVisibility(View.GONE);
        } else {
            mOnlineStatusView.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
            // Consults mIsSingleVip because the single-VIP check may answer before or after user
            // info. If it came first with true, the button stays hidden here; if it comes later,
            // setSingleVipView hides it.
            btnSingleVip.setVisibility(mIsSingleVip ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 双向视频聊天行为
     */
    @OnClick(R.id.btn_video_chat)
    void doVideoChat() {

        // 执行免费试用
        if (hasFreeCallChance)
        {
            // The chance is consumed before leaving, and hasFreeCallChance is not cleared here;
            // onResume refreshes it on return.
            mPresenter.consumeFreeCallChance();
        }

        Long localUid = CommonPresenter.getLocalUid();
        // Passes the local uid as caller and this profile's uid as callee; voice uses the same
        // call with "voice".
        Navigator.getInstance().gotoVideoPersonalChatForCaller(this, localUid, mUid, mNickName, mAvatarUrl, "video");

        // 通过个人资料页拨打视频 Click
        ReportUtil.reportEventAndSrc(this, "video_chat_click", "profile");
     }

    /**
     * 双向语音聊天行为
     */
    @OnClick(R.id.btn_voice_chat)
    void doVoiceChat() {

        // 执行免费试用
        if (hasFreeCallChance)
        {
            // Same free-chance handling as doVideoChat.
            mPresenter.consumeFreeCallChance();
        }

        Long localUid = CommonPresenter.getLocalUid();
        Navigator.getInstance().gotoVideoPersonalChatForCaller(this, localUid, mUid, mNickName, mAvatarUrl, "voice");

        // 通过个人资料页拨打语音 Click
        ReportUtil.reportEventAndSrc(this, "voice_chat_click", "profile");
    }

    @OnClick(R.id.user_background_img)
    void onClickUserBackgroundImg() {
        // On your own page the tap opens the photo picker, whose result arrives in
        // onActivityResult. For other users it opens the background full-size only when a URL is
        // known.
        if (LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            mMediaPicker.showPhotoDialog();
        } else {
            if (StringUtils.isNotEmpty(mUserBackgroundImgUrl)) {
                Navigator.getInstance().gotoViewSinglePhoto(this, mUserBackgroundImgUrl);
            }
        }
    }

    @OnClick(R.id.btn_single_vip)
    void onClickGuardVip() {
        ReportUtil.reportEvent(this, "angel_profile_tablebar");
        // Source "homepage" separates this entry from the unlock dialog's "homevideo".
        Navigator.getInstance().gotoSingleVip(this, mUid, "homepage");
    }

    @OnClick(R.id.call)
    void onClickCall() {
        Navigator.getInstance().gotoPrivateChat(this, 0, mUid, mNickName, mAvatarUrl);
    }

    @OnClick(R.id.btn_follow)
    void onClickFollow() {

        // The report is chosen from the follow state before the toggle, so it names the action
        // being taken; executeUpdateFollowStatus then flips the state.
        if(mPresenter.isFolllowdUser())
        {
            ReportUtil.reportEvent(this, "profile_unfollow");
        }
        else
        {
            ReportUtil.reportEvent(this, "profile_follow");
        }


        mPresenter.executeUpdateFollowStatus(mUid);
    }

    /**
     * Forwards to showPostEntity, reordering the arguments so type fills its int parameter.
     */
    @Override
    public void showContinueViewPostEntity(int type, PostEntity item) {
        showPostEntity(item, type);
    }

    @Override
    public void showUserInfoView(AccountProfileEntity profile, boolean isUserSelf) {
        // A null profile is ignored, leaving the page as it was.
        if (profile != null) {
            UserInfoEntity userInfo = profile.user;
            setUserInfoView(userInfo, isUserSelf);
            mUserBackgroundImgView.setImageUrl(userInfo.backgroundImgUrl, R.drawable.headpic_default);

            mVideoStoryView.setUserSelfView(isUserSelf);
            mPhotoStoryView.setUserSelfView(isUserSelf);
            mPhotoStoryView.setHeaderText(R.string.user_page_photo_title);
            mVideoStoryView.setHeaderText(R.string.user_page_video_title);

            // The listener captures isUserSelf from this call but reads mAvatarUrl at click time.
            // Own avatar opens account settings; another user's opens the photo.
            mAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isUserSelf) {
                        Navigator.getInstance().gotoAccountSetting(mActivity);
                    } else {
                        Navigator.getInstance().gotoViewSinglePhoto(mActivity, mAvatarUrl);
                    }
                }
            });

            // The bottom chat and call bar appears only for other users, and empty-strip hints
            // differ between own and other profiles.
            if (isUserSelf) {
                mBottomActionView.setVisibility(View.GONE);

                mPhotoStoryView.setEmptyText(R.string.user_page_add_photo_desc);
                mVideoStoryView.setEmptyText(R.string.user_page_add_video_desc);
            } else {
                mBottomActionView.setVisibility(View.VISIBLE);

                mPhotoStoryView.setEmptyText(R.string.user_page_add_photo_desc_other_user);
                mVideoStoryView.setEmptyText(R.string.user_page_add_video_desc_other_user);
            }
        }
    }

    @Override
    public void showFollowStateView(boolean isFollowdUser) {
        // Only the button background changes; its visibility is decided in setUserInfoView.
        if (isFollowdUser) {
            btnFollow.setBackgroundResource(R.drawable.btn_followed);
        } else {
            btnFollow.setBackgroundResource(R.drawable.btn_follow);
        }
    }

    @Override
    public void showErrorView(String content) {
        ToastUtils.showToast(content);
    }

    @Override
    public void showPhotoListView(PostListEntity entityList, boolean isUserSelf) {
        // Stored so viewPhoto can pass the full list to the photo viewer.
        mPhotoEntityList = entityList;
        UserPagePhotoAdapter adapter = null;
        // An empty result gets a fresh list of its own, while a non-empty one is handed to the
        // adapter as is; the total from getCount() goes to the strip separately.
        if (entityList.getList().isEmpty()) {
            adapter = new UserPagePhotoAdapter(this, new ArrayList<PostEntity>(), isUserSelf);
        } else {
            adapter = new UserPagePhotoAdapter(this, entityList.getList(), isUserSelf);
        }
        adapter.setOnItemClickListener(this);
        mPhotoStoryView.setAdapter(adapter, 5, entityList.getCount());
    }

    @Override
    public void showVideoListView(PostListEntity entityList, boolean isUserSelf) {
        // Same as the photo path, but the list is not stored, because playing a video needs only
        // the entity.
        UserPageVideoAdapter adapter = null;
        if (entityList.getList().isEmpty()) {
            adapter = new UserPageVideoAdapter(this, new ArrayList<PostEntity>(), isUserSelf);
        } else {
            adapter = new UserPageVideoAdapter(this, entityList.getList(), isUserSelf);
        }
        adapter.setOnItemClickListener(this);
        mVideoStoryView.setAdapter(adapter, 3, entityList.getCount());
    }

    @Override
    public void showUnlockPostSuccessView(PostEntity entity) {
        ToastUtils.showToast(R.string.user_page_unlock_success);
        // Refreshes the strip so the video no longer shows as locked, then plays it straight away.
        mVideoStoryView.refresh();

        Navigator.getInstance().gotoVideoPlay(this, entity);

        ReportUtil.reportEvent(this, "video_unlock_success");
    }

    @Override
    public void onItemClick(int position, PostEntity model) {
        // The tapped position is passed as the type argument; for photos it tells the viewer where
        // to start, and for videos it is not used.
        showPostEntity(model, position);
    }

    /**
     * 播放posting
     */
    private void showPostEntity(PostEntity entity, int type) {
        // Type 1 is handled as video and type 2 as photo; other types are ignored.
        switch (entity.type) {
            case 1:
                // 视频
                playVideo(entity, type);

                // 通过个人资料页查看视频 Click
                ReportUtil.reportEvent(this,"video_enlarge_personal");
                ReportUtil.event(this,"video_click");

                break;
            case 2:
                // 图片
                viewPhoto(entity, type);

                // 通过个人资料页查看图片 Click
                ReportUtil.reportEvent(this,"photo_enlarge_personal");
                ReportUtil.event(this,"pic_show");

                break;
        }
    }

    private void playVideo(PostEntity entity, int type) {
        // Locked videos open the unlock dialog, which returns this entity to handleUnlockAction.
        if (entity.unlocked) {
            Navigator.getInstance().gotoVideoPlay(this, entity);
        } else {
            mUnlockDialog.show(entity);
        }
    }

    private void viewPhoto(PostEntity entity, int type) {
        // The position travels here as type and goes, with the stored list, to gotoViewUserPhoto.
        Navigator.getInstance().gotoViewUserPhoto(this, mPhotoEntityList, type, mUid, mNickName);
    }

    @Override
    public void showCoinNotEnoughView() {
        SimpleDialogUtils.showCoinNotEnoughDialog(this, "unlock_media");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Own page gets the edit-profile menu and others get the report menu, so only one of the
        // two ids below can be selected.
        if (LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            getMenuInflater().inflate(R.menu.menu_edit_profile, menu); // 编辑详细资料
        } else {
            getMenuInflater().inflate(R.menu.report_menu, menu); // 举报
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                Navigator.getInstance().gotoAccountSetting(this);
                break;
            case R.id.action_report_menu:
                mReportUserDialog.show(mUid);
                break;
        }
        // Returns false whether or not an item matched, so the selection is not reported as
        // consumed.
        return false;
    }

    /**
     * Re-fetches content and profile only; follow state, single-VIP state and unread count are not
     * reloaded.
     */
    private void reload() {
        mPresenter.executeGetVideoList(mUid);
        mPresenter.executeGetPhotoList(mUid);
        mPresenter.executeGetUserInfo(mUid);
    }

    /**
     * Reloads so a newly bought super VIP shows in the badge.
     */
    public void onEvent(BuySuperVipEvent event) {
        reload();
    }

    public void onEvent(RefreshConversationEvent event) {
        // Only conversations with the profiled user affect its unread badge.
        if (event.conversation.getOtherUid() == mUid) {
            mPresenter.executeCheckUnReadMessageCount(mUid);
        }
    }

    public void onEvent(ChannelPostEvent event) {
        // Post type 1 re-fetches videos and type 2 photos; other types are ignored.
        switch (event.getPostType()) {
            case 1:
                // 视频
                mPresenter.executeGetVideoList(mUid);
                break;
            case 2:
                // 图片
                mPresenter.executeGetPhotoList(mUid);
                break;
        }
    }

    /**
     * Any chat message triggers a re-check, whoever sent it.
     */
    public void onEvent(ChatMessageEvent event) {
        mPresenter.executeCheckUnReadMessageCount(mUid);
    }

    public void onEvent(UpdateAccountEvent event) {
        // Only your own page reflects account edits, re-rendering the header from the event
        // without a request.
        if (mPresenter.isUserSelf(mUid)) {
            setUserInfoView(event.userInfoEntity, true);
        }
    }

    public void onEvent(FollowEvent event) {
        // Keeps the presenter's follow flag in step with changes made elsewhere, so onClickFollow
        // reports the right action next time.
        if (event.getFollowedUserUid() == mUid) {
            mPresenter.setFollowedUser(event.isFollowedUser());
            showFollowStateView(event.isFollowedUser());
        }
    }

    public void onEvent(BuySingleVipEvent event) {
        // Hides the button first, then reloads the rest of the page.
        setSingleVipView(true);
        reload();
    }

    @Override
    public void onSupportCallUser() {
        // The call entry is shown only when the presenter reports support.
        mCallView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserBackgroundView(String backgroundImgUrl) {
        // Hides the progress view shown in onActivityResult once the new cover is set.
        mUploadUserCoverProgressView.setVisibility(View.GONE);
        mUserBackgroundImgView.setImageUrl(backgroundImgUrl, R.drawable.headpic_default);
    }

    @Override
    public void showChatMessageCountView(int count) {
        // Zero or a negative count hides the badge instead of showing a number.
        if (count > 0) {
            mUnReadCountView.setText(String.valueOf(count));
            mUnReadCountView.setVisibility(View.VISIBLE);
        } else {
            mUnReadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSingleVipView(boolean vip) {
        setSingleVipView(vip);
    }

    private void setSingleVipView(boolean vip) {
        // Ignored on your own page. Otherwise it records the flag for setUserInfoView, and a true
        // value also shows the info toast, including on the initial check.
        if (!mPresenter.isUserSelf(mUid)) {
            mIsSingleVip = vip;
            if (vip) {
                btnSingleVip.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.user_page_single_vip_info);
            } else {
                btnSingleVip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showPostListView(PostListEntity list, boolean isUserSelf) {
    }

    @Override
    public void showNoMoreView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter after the base teardown so its pending work is ended with the page.
        mPresenter.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns null for unrelated or unsuccessful results, so only a real image
        // starts an upload; the progress view stays until showUserBackgroundView hides it.
        String imagePath = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (imagePath != null) {
            mUploadUserCoverProgressView.setVisibility(View.VISIBLE);
            mPresenter.executeUpdateUserBackgroundImg(imagePath);
        }
    }
}
