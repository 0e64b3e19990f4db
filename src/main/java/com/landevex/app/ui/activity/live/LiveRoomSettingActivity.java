/*
 * Edits a live room's settings: cover image, live title, room title, notice, a voice notice with
 * its play mode, member removal and disbanding. onCreate reads the live title, cover URL and a
 * serialized RoomEntity from the intent, falls back to the room's recent live for the first two,
 * and initViews fills the form and loads the members. Edits collect in roomOnlyInfo, liveTitle and
 * liveCoverUrl until onClickSave sends them in one updateRoomInfo call and finishes on success.
 * Member removal and disbanding go to the server at once. Cover and voice files go through
 * MediaUploadLogic, whose callbacks write results into that shared state and post view updates
 * with runOnUiThread.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.event.live.RoomMemberListChangedEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.upload.MediaUploadLogic;
import com.landevex.app.logic.upload.UploadCallback;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.VideoUtils;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveRoomSettingActivity extends BaseToolbarSwipBackActivity {
    private static final String LOG_TAG = "[LiveRoomSettingActivity] ";

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_live_title)
    EditText etLiveTitle;
    @BindView(R.id.tv_live_title_tips)
    TextView tvLiveTitleTips;
    @BindView(R.id.et_room_title)
    EditText etRoomTitle;
    @BindView(R.id.et_room_notice)
    EditText etRoomNotice;
    @BindView(R.id.tv_room_notice_tips)
    TextView tvRoomNoticeTips;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.tv_room_voice_tips)
    TextView tvRoomVoiceTips;
    @BindView(R.id.tv_add_room_voice)
    TextView tvAddRoomVoice;
    @BindView(R.id.tv_try_room_voice)
    TextView tvTryRoomVoice;
    @BindView(R.id.tv_delete_room_voice)
    TextView tvDeleteRoomVoice;
    @BindView(R.id.sp_room_voice_play_mode)
    Spinner spRoomVoicePlayMode;
    @BindView(R.id.lv_members)
    ListView lvMembers;
    @BindView(R.id.tv_disband)
    TextView tvDisband;
    @BindView(R.id.vg_play_mode_container)
    ViewGroup vgPlayModeContainer;

    /**
     * Same object as this; used as the Context inside anonymous callbacks and dialogs.
     */
    private Activity mActivity;
    private LiveLogic mLiveLogic;
    /**
     * The room being edited. The spinner, voice delete and upload callbacks change its fields in
     * place, and onClickSave sends those fields to the server; after onCreate's null check the
     * rest of the class dereferences it without checks.
     */
    private RoomEntity roomOnlyInfo;
    private MemberListAdapter mMemberListAdapter;
    /**
     * Compared with the room's uid to decide whether disband is shown, and with each member's uid
     * to hide the remove button on the user's own row.
     */
    private long localUid;
    /**
     * Live title and cover URL are kept outside roomOnlyInfo and passed separately to
     * updateRoomInfo on save; a finished cover upload replaces liveCoverUrl.
     */
    private String liveTitle;
    private String liveCoverUrl;
    protected MaterialDialog mProgressDialog;
    private MediaPicker mMediaPicker;
    private MediaUploadLogic mMediaUploadLogic;
    /**
     * Set after a successful local voice or recording upload; onClickSave reports the
     * voice_announcement_set event only when it is true. Deleting the voice does not set it.
     */
    private boolean hasChangeVoiceNotice = false;

    /**
     * Taken from ivVoicePlay's background on the first try; it is non-null whenever mMediaPlayer
     * exists because onClickTryRoomVoice creates it first.
     */
    private AnimationDrawable aminVoiceTry;
    /**
     * Created lazily on the first try; stopVoiceTry releases and nulls it while it is playing, and
     * onDestroy releases it in any state.
     */
    private MediaPlayer mMediaPlayer;
    private SendAudioDialog mSendAudioDialog;
    private VoiceActionDialog mVoiceActionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_setting);
        mActivity = this;
        setTitle(R.string.live_room_setting_title);

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        mMediaUploadLogic = LogicFactory.getMediaUploadLogic(mActivity);
        mMediaPicker = new MediaPicker(mActivity);
        localUid = CommonPresenter.getLocalUid();
        liveTitle = getIntent().getStringExtra("extra_live_title");
        liveCoverUrl = getIntent().getStringExtra("extra_live_cover");
        roomOnlyInfo = (RoomEntity) getIntent().getSerializableExtra("extra_live_voice_room_only_info");
        // Without the room there is nothing to edit, and initViews dereferences it, so the
        // activity finishes and returns before any view is filled.
        if (roomOnlyInfo == null) {
            finish();
            return;
        }
        // Intent values win; the room's recentlyLive entry is a fallback only when the extra is
        // empty, and when neither exists the value stays empty and initViews leaves that view
        // untouched.
        if (StringUtils.isEmpty(liveTitle)) {
            if (roomOnlyInfo.recentlyLive != null) {
                liveTitle = roomOnlyInfo.recentlyLive.title;
            }
        }
        if (StringUtils.isEmpty(liveCoverUrl)) {
            if (roomOnlyInfo.recentlyLive != null) {
                liveCoverUrl = roomOnlyInfo.recentlyLive.coverUrl;
            }
        }
        initViews();
    }

    void initViews() {
        // live cover url
        if (StringUtils.isNotEmpty(liveCoverUrl)) {
            ImageViewUtils.displayImg(liveCoverUrl, ivAvatar);
        }

        // live title
        if (StringUtils.isNotEmpty(liveTitle)) {
            etLiveTitle.setText(liveTitle);
            int count = liveTitle.length();
            // Counter shows characters used out of the 24 allowed by the filter below; a
            // 5-character title shows "5/24".
            tvLiveTitleTips.setText(count + "/24");
        }

        // room notice
        if (StringUtils.isNotEmpty(roomOnlyInfo.notice)) {
            etRoomNotice.setText(roomOnlyInfo.notice);
            int count = roomOnlyInfo.notice.length();
            tvRoomNoticeTips.setText(count + "/150");
        }

        // live room title
        etRoomTitle.setText(StringUtils.ensureNotEmpty(roomOnlyInfo.title));

        // The 24, 15 and 150 limits match the counters; the room title has a limit but no counter.
        etLiveTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        etRoomTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        etRoomNotice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        etLiveTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole new text, so its length is the current count after every
                // keystroke or paste.
                int len = s.length();
                tvLiveTitleTips.setText(len + "/24");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRoomNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                tvRoomNoticeTips.setText(len + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // play mode spinner
        String[] types = getResources().getStringArray(R.array.live_room_voice_play_mode_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity,
                R.layout.spinner_comment_gift_count, R.id.sp_item_text, types);
        adapter.setDropDownViewResource(R.layout.spinner_comment_gift_count_dropdown);
        spRoomVoicePlayMode.setAdapter(adapter);
        spRoomVoicePlayMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are 0-based while the stored play mode is 1-based: position 0
                // stores mode 1, position 2 stores mode 3.
                roomOnlyInfo.voiceNoticePlayMode = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // member list
        mMemberListAdapter = new MemberListAdapter(mActivity);
        lvMembers.setAdapter(mMemberListAdapter);
        // Loads asynchronously; the list stays empty until the callback fills the adapter.
        getMemberList();

        updateRoomVoiceUI();

        // disband button, only for the owner of a type 2 room
        if (roomOnlyInfo == null || roomOnlyInfo.type != 2 || localUid != roomOnlyInfo.uid) {
            tvDisband.setVisibility(View.GONE);
        } else {
            tvDisband.setVisibility(View.VISIBLE);
        }

        // throttleFirst passes the first click and drops the rest within the next 2 seconds, so a
        // burst of taps opens at most one confirm dialog per window.
        RxView.clicks(tvDisband)
                .throttleFirst(
                        2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object dummy) {
                        disbandRoom();
                    }
                });
    }

    private void getMemberList() {
        // On success the adapter's contents are replaced with the server list; on error the server
        // message is shown and the list keeps what it had.
        mLiveLogic.getRoomMembers(roomOnlyInfo.id, new LogicCallback<RoomMemberListEntity>() {
            @Override
            public void onFinish(RoomMemberListEntity data) {
                // setMembers copies into the adapter's own list, so later removals do not alter
                // data.members.
                mMemberListAdapter.setMembers(data.members);
                mMemberListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showLongToast(mActivity, message);
            }
        });
    }

    private void disbandRoom() {
        // An id of 0 is treated as no room and no confirmation is asked.
        if (roomOnlyInfo == null || roomOnlyInfo.id == 0) {
            return;
        }
        SimpleDialogUtils.showCustomConfirmDialog(mActivity,
                mActivity.getString(R.string.live_cp_tips_disband_room_confirm),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        LogicFactory.getLiveLogic(mActivity).disbandRoom(roomOnlyInfo.id, new LogicCallback<EmptyDataEntity>() {
                            @Override
                            public void onFinish(EmptyDataEntity data) {
                                ToastUtils.showToast("解散成功");
                                // The activity closes only after the server confirms; on failure
                                // it stays open and the message is appended to the toast text.
                                LiveRoomSettingActivity.this.finish();
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                ToastUtils.showToast("解散失败," + message);
                            }
                        });
                        // The confirm dialog is dismissed as soon as the request is sent, before
                        // its result arrives.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopVoiceTry releases the player only while it is playing; the release below covers a
        // player that is prepared, stopped or finished.
        stopVoiceTry();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs the returned Intent, so a null result, as from a cancelled pick, is
        // dropped here.
        if (data == null) {
            return;
        }
        // The two image request codes go through MediaPicker.getImagePath, which also receives
        // resultCode; the voice and music branches check RESULT_OK themselves.
        if (requestCode == 8000 || requestCode == 7998) {
            String filePath = mMediaPicker.getImagePath(data, requestCode, resultCode);
            if (StringUtils.isNotEmpty(filePath)) {
                // Lowercasing with Locale.ROOT lets ".GIF" match regardless of the device locale.
                // GIFs upload from the picked path; other images are compressed first and the
                // compressed file is uploaded.
                if (filePath.toLowerCase(java.util.Locale.ROOT).endsWith(".gif")) {
                    doUploadCover(filePath);
                } else {
                    ImageUtil.compressImage(filePath, new Action1<File>() {
                        @Override
                        public void call(File file) {
                            doUploadCover(file.getPath());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // If compression fails nothing is uploaded and the upload-failure tip
                            // is shown.
                            showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
                        }
                    });
                }
            }
        } else if (requestCode == 8019 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // The picked content Uri is turned into a file path for the upload.
            String path = VideoUtils.getPath(mActivity, uri);
            doUploadLocalVoice(path);
        } else if (requestCode == 8020 && resultCode == Activity.RESULT_OK) {
            Music music = (Music) data.getSerializableExtra("extra_music");
            // A returned Music is uploaded only when it carries a non-empty path.
            if (music != null && StringUtils.isNotEmpty(music.getPath())) {
                doUploadLocalVoice(music.getPath());
            }
        }
    }

    /**
     * Uploads the chosen cover as media type 0. The uploading and success tips share one dialog,
     * so success replaces the text in place, and the new URL lives only in liveCoverUrl until
     * onClickSave sends it.
     */
    private void doUploadCover(String filePath) {
        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_uploading));
        MediaFile mediaFile = new MediaFile();
        mediaFile.setType(0);
        mediaFile.setPath(filePath);
        mMediaUploadLogic.upload(mediaFile, new UploadCallback<String>() {
            @Override
            public void onFinish(UploadEntity<String> result) {
                // With no media file in the result nothing changes and the uploading tip keeps its
                // text.
                if (result.getMediaFile() != null) {
                    showTipsDialog(LiveRoomSettingActivity.this.mActivity.getString(R.string.live_prepare_tips_upload_success));
                    liveCoverUrl = result.getMediaFile().getPath();

                    // The image load is posted to the UI thread because it touches ivAvatar from
                    // the upload callback.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageViewUtils.displayImg(liveCoverUrl, ivAvatar);
                        }
                    });
                }
            }

            @Override
            public void onProgress(UploadEntity<String> progress) {

            }
        });
    }

    /**
     * One lazily built dialog serves every tip; showTipsDialog swaps its content on each call.
     */
    private MaterialDialog mTipsDialog = null;

    private MaterialDialog createTipsDialog() {
        return new MaterialDialog.Builder(mActivity)
                .theme(Theme.LIGHT)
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

    private void showTipsDialog(String message) {
        if (mTipsDialog == null) {
            mTipsDialog = createTipsDialog();
        }
        mTipsDialog.setContent(message);
        // If the dialog is already up, setContent above changes its text without showing it again;
        // nothing is shown while the activity is finishing.
        if (!mActivity.isFinishing() && !mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    private void doRemoveMember(final UserSimpleInfoEntity member) {
        // The user's own row has no remove button, and this check stops the call as well.
        if (localUid == member.uid) {
            // cannot remove me
            return;
        }
        // Room id is captured before the confirm dialog so the request uses the room that was open
        // when it was asked.
        final long roomId = roomOnlyInfo.id;
        String msg = mActivity.getString(R.string.live_tips_remove_member_confirm, member.nickName);
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, msg, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                mLiveLogic.roomRemoveMember(roomId, member.uid, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity data) {
                        // Removes the same instance that getView passed in, refreshes the list,
                        // then posts RoomMemberListChangedEvent with the room id for other
                        // subscribers.
                        mMemberListAdapter.getMembers().remove(member);
                        mMemberListAdapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new RoomMemberListChangedEvent(roomOnlyInfo.id));
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.showLongToast(mActivity, message);
                    }
                });
                // Dismissed right away; the removal result arrives later through the callback.
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Chooses between two states from voiceNotice: empty shows only the add action and hides the
     * play mode row; otherwise the duration text, try and delete actions and the play mode spinner
     * are shown.
     */
    void updateRoomVoiceUI() {
        if (StringUtils.isEmpty(roomOnlyInfo.voiceNotice)) {
            tvRoomVoiceTips.setText("无录音");
            tvAddRoomVoice.setVisibility(View.VISIBLE);
            tvTryRoomVoice.setVisibility(View.GONE);
            tvDeleteRoomVoice.setVisibility(View.GONE);

            vgPlayModeContainer.setVisibility(View.GONE);
        } else {
            tvRoomVoiceTips.setText(TimeUtils.getClockTimeInMills(roomOnlyInfo.voiceNoticeDuration));
            tvAddRoomVoice.setVisibility(View.GONE);
            tvTryRoomVoice.setVisibility(View.VISIBLE);
            tvDeleteRoomVoice.setVisibility(View.VISIBLE);

            vgPlayModeContainer.setVisibility(View.VISIBLE);
            // Clamps the stored mode to 1..3 before turning it into a 0-based position: 0 becomes
            // 1 and selects position 0, 5 becomes 3 and selects position 2.
            int playMode = Math.min(3, Math.max(1, roomOnlyInfo.voiceNoticePlayMode));
            spRoomVoicePlayMode.setSelection(playMode - 1);
        }
    }

    @OnClick(R.id.vg_change_avatar)
    public void onClickChangeAvatar() {
        mMediaPicker.showPhotoDialog();
    }

    @OnClick(R.id.tv_add_room_voice)
    void onClickAddRoomVoice() {
        // The popup is built once and reused on later taps.
        if (mVoiceActionDialog == null) {
            mVoiceActionDialog = new VoiceActionDialog(mActivity);
        }
        mVoiceActionDialog.show(mActivity);
    }

    /**
     * Tapping toggles playback: a playing player is stopped and the method returns; otherwise the
     * player is reset and prepared asynchronously, and playback with its animation starts in
     * onPrepared.
     */
    @OnClick(R.id.tv_try_room_voice)
    void onClickTryRoomVoice() {
        if (StringUtils.isEmpty(roomOnlyInfo.voiceNotice)) {
            return;
        }

        if (aminVoiceTry == null) {
            // The cast below works because this background resource is an AnimationDrawable.
            ivVoicePlay.setBackgroundResource(R.drawable.audio_play_left);
            aminVoiceTry = (AnimationDrawable) ivVoicePlay.getBackground();
        }

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // start anim
                    ivVoicePlay.setVisibility(View.VISIBLE);
                    aminVoiceTry.start();
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop anim
                    aminVoiceTry.selectDrawable(2);
                    aminVoiceTry.stop();
                    ivVoicePlay.clearAnimation();
                    ivVoicePlay.setVisibility(View.GONE);
                }
            });
        } else if (mMediaPlayer.isPlaying()) {
            // stop anim
            aminVoiceTry.stop();
            ivVoicePlay.clearAnimation();
            ivVoicePlay.setVisibility(View.GONE);
            mMediaPlayer.stop();
            return;
        }

        // reset returns the player to idle, the state setDataSource needs after a previous
        // prepare, stop or completion.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(roomOnlyInfo.voiceNotice);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.d2(LOG_TAG, "exception while start to play voice notice, e=" + e.getMessage());
        }
    }

    @OnClick(R.id.tv_delete_room_voice)
    void onClickDeleteRoomVoice() {
        // Deletion is local; the server learns of it only when onClickSave sends the cleared
        // fields.
        roomOnlyInfo.voiceNotice = null;
        roomOnlyInfo.voiceNoticeDuration = 0;
        updateRoomVoiceUI();
        stopVoiceTry();
    }

    void stopVoiceTry() {
        // Acts only while playing; it then releases and nulls the player so the next try builds a
        // new one with fresh listeners.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // stop anim
            aminVoiceTry.stop();
            ivVoicePlay.clearAnimation();
            ivVoicePlay.setVisibility(View.GONE);
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    void doSelectLocalVoice() {
        // The result comes back to onActivityResult under request code 8019.
        MediaPicker.pickupAudio(mActivity, 8019);
    }

    /**
     * Uploads a local audio file as media type 2 and shows progress. The value from
     * Storage.getMusicFileDuration is multiplied by 1000 before it is stored, so 30 becomes 30000.
     */
    void doUploadLocalVoice(String localPath) {
        long totalSeconds = Storage.getMusicFileDuration(localPath);
        final long duration = totalSeconds * 1000;
        MediaFile mediaFile = new MediaFile();
        mediaFile.setType(2);
        mediaFile.setPath(localPath);
        mMediaUploadLogic.upload(mediaFile, new UploadCallback<String>() {
            @Override
            public void onProgress(UploadEntity<String> progress) {
                int percent = progress.getPercent();
                displayUploadProgress(percent);
            }

            @Override
            public void onFinish(UploadEntity<String> result) {
                if (result.getMediaFile() != null) {
                    String url = result.getMediaFile().getPath();
                    roomOnlyInfo.voiceNotice = url;
                    roomOnlyInfo.voiceNoticeDuration = duration;
                    hasChangeVoiceNotice = true;

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRoomVoiceUI();
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayUploadProgress(100);
                        }
                    });
                }
            }
        });
    }

    void doSelectBgMusic() {
        Navigator.getInstance().gotoMusicListForResult(mActivity, null, false);
    }

    void doRecordAudio() {
        // The recording dialog is built once; its listener hides it, uploads the recording as
        // media type 2 and on success stores the URL with recordSecond unchanged as the duration.
        if (mSendAudioDialog == null) {
            mSendAudioDialog = new SendAudioDialog(this, 1, new SendAudioDialog.ActionListener() {

                @Override
                public void doSendRecord(final String recordPath, final Long recordSecond) {
                    Logger.d2(LOG_TAG, "[SendAudioDialog.doSendRecord] recordPath=" + recordPath +
                            ", recordSecond=" + recordSecond);
                    mSendAudioDialog.hide();

                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setType(2);
                    mediaFile.setPath(recordPath);
                    mMediaUploadLogic.upload(mediaFile, new UploadCallback<String>() {
                        @Override
                        public void onProgress(UploadEntity<String> progress) {
                            int percent = progress.getPercent();
                            displayUploadProgress(percent);
                        }

                        @Override
                        public void onFinish(UploadEntity<String> result) {
                            if (result.getMediaFile() != null) {
                                String url = result.getMediaFile().getPath();
                                roomOnlyInfo.voiceNotice = url;
                                roomOnlyInfo.voiceNoticeDuration = recordSecond;
                                hasChangeVoiceNotice = true;

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateRoomVoiceUI();
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        displayUploadProgress(100);
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void doHide() {

                }
            });
        }
        mSendAudioDialog.show();
    }

    @OnClick(R.id.tv_save)
    void onClickSave() {
        // The three text fields are read only here; typing alone changes nothing in roomOnlyInfo
        // or liveTitle.
        liveTitle = etLiveTitle.getText().toString();
        roomOnlyInfo.title = etRoomTitle.getText().toString();
        roomOnlyInfo.notice = etRoomNotice.getText().toString();

        // All settings go in one request, including voice and cover values changed earlier by
        // uploads, delete and the spinner.
        mLiveLogic.updateRoomInfo(roomOnlyInfo.id, roomOnlyInfo.title, roomOnlyInfo.notice,
                roomOnlyInfo.voiceNotice, roomOnlyInfo.voiceNoticeDuration, roomOnlyInfo.voiceNoticePlayMode,
                liveTitle, liveCoverUrl,
                new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity data) {
                        ToastUtils.showToast(mActivity, R.string.tips_save_success);
                        if (hasChangeVoiceNotice) {
                            // The event source names the chosen play mode.
                            ReportUtil.reportEventAndSrc(mActivity, "voice_announcement_set", getVoiceSetEventSrc());
                        }
                        // Closes only on success; on error the edits stay on screen.
                        mActivity.finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.showToast(mActivity, message);
                    }
                });
    }

    private String getVoiceSetEventSrc() {
        String ret;
        // Mode 1 maps to once, 2 to loop, and any other value, including 3 or 0, to stop.
        switch (roomOnlyInfo.voiceNoticePlayMode) {
            case 1:
                ret = "once";       // 播放一遍
                break;
            case 2:
                ret = "loop";       // 循环播放
                break;
            default:
                ret = "stop";       // 不播放
                break;
        }
        return ret;
    }

    /**
     * Creates the dialog on first use. Values of 100 or more close it; lower values show it if
     * hidden and set the bar, so 45 shows 45 and a later 100 dismisses it.
     */
    private void displayUploadProgress(int percentage) {
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }

        if (percentage >= 100) {
            mProgressDialog.dismiss();
            return;
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mProgressDialog.setProgress(percentage);
    }

    private MaterialDialog createProgressDialog() {
        // Not cancelable, so back presses and outside taps do not close it on their own; the key
        // listener sends back presses to checkAndCloseDialog and returns false without consuming
        // them.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.group_message_dialog_progress_wait)
                .cancelable(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            checkAndCloseDialog();
                        }
                        return false;
                    }
                })
                .progress(false, 100, true)
                .build();
        return dialog;
    }

    private void checkAndCloseDialog() {
        // Below 100 the user is asked to wait with a toast; otherwise the dialog is dismissed.
        if (mProgressDialog.getCurrentProgress() < 100) {
            ToastUtils.showToast(mActivity, R.string.group_message_dialog_progress_wait);
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Full-screen popup offering upload, music selection and recording for the voice notice. Its
     * clicks are bound by LiveRoomSettingActivity$VoiceActionDialog$$ViewBinder once the layout is
     * inflated, and each action calls the activity method, then dismisses the popup.
     */
    class VoiceActionDialog {
        private View rootView;
        private CommonPopupWindow popupWindow;

        public VoiceActionDialog(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            rootView = inflater.inflate(R.layout.popup_live_room_setting_voice_action, null);
            ButterKnife.bind(this, rootView);

            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick({R.id.btn_close, R.id.vg_empty})
        void onClickClose() {
            popupWindow.dismiss();
        }

        @OnClick(R.id.btn_upload)
        void onClickUpload() {
            // The picker is launched before the popup is dismissed; its result returns through the
            // activity's onActivityResult.
            doSelectLocalVoice();
            popupWindow.dismiss();
        }

        @OnClick(R.id.btn_select)
        void onClickSelect() {
            doSelectBgMusic();
            popupWindow.dismiss();
        }

        @OnClick(R.id.btn_record)
        void onClickRecord() {
            doRecordAudio();
            popupWindow.dismiss();
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        public void show(Activity activity) {
            // Anchored at 0,0 of the activity's content view, with match-parent size.
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Owns its own member list; getMembers returns that live list so doRemoveMember can remove
     * from it and then notify.
     */
    class MemberListAdapter extends BaseAdapter {
        private List<UserSimpleInfoEntity> members;
        private LayoutInflater inflater;

        public MemberListAdapter(Context context) {
            members = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        public void setMembers(List<UserSimpleInfoEntity> newMembers) {
            members.clear();
            members.addAll(newMembers);
        }

        public List<UserSimpleInfoEntity> getMembers() {
            return members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when a member is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag,
            // while a recycled row reuses the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_live_room_setting_member_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.removeButton = (TextView) convertView.findViewById(R.id.btn_remove);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserSimpleInfoEntity member = (UserSimpleInfoEntity) getItem(position);
            if (member == null) {
                return null;
            }
            holder.nickname.setText(StringUtils.ensureNotEmpty(member.nickName));
            ImageViewUtils.displayAvatra80(member.avatarUrl, holder.avatar);

            // Other rows get a fresh listener on every bind, so a recycled row acts on the member
            // it now shows.
            if (localUid == member.uid) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doRemoveMember(member);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Cached on each row through setTag so getView skips findViewById for recycled rows.
     */
    class ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView removeButton;
    }
}
