/*
 * Drives the interactive parts of the live voice room screen around a LiveVoiceActivity, its
 * LiveVoiceViewHolder and a LiveVoicePresenter: throttled click handlers on the view holder's
 * buttons and five inner popup classes, plus a PostPublishDialog built on first use. The
 * constructor only stores the view holder, presenter and Agora worker; init must run next to
 * create the handler, logic objects and popups before other methods are used. The music popup owns
 * the playback state and drives audio mixing through the Agora worker, while the mic toggle and
 * the volume popup share recordingVolume.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.agora.AgoraWorkerThread;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.MusicPlayEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.BlackLogic;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.PostPublishDialog;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.rx.BaseSubscriber;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LiveProcessController {

    private static final String LOG_TAG = "[LiveProcessController] ";

    /**
     * Set by init, not by the constructor.
     */
    private LiveVoiceActivity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;
    /**
     * Created in init; onResume posts the delayed password tip through it.
     */
    private Handler mHandler;
    private AgoraWorkerThread mAgoraInterface;
    private UserLogic mUserLogic;
    private LiveLogic mLiveLogic;

    /**
     * The popups are built once in init and reused; mPostPublishDialog alone is built on first use
     * by the publish button.
     */
    private FollowDialog mFollowDialog;
    private MusicDialog mMusicDialog;
    private UserInfoDialog mUserInfoDialog;
    private PostPublishDialog mPostPublishDialog = null;
    private PwdTipsDialog mPwdTipsDialog;
    private AudioVolumeDialog mAudioVolumeDialog;

    /**
     * Makes showMusicDialog show its first-time message only once per controller.
     */
    private boolean isFirstShowMusicDialog = true;
    /**
     * Set after onResume's delayed show runs, even when show returned early because the lock icon
     * was hidden, so later resumes skip the tip.
     */
    private boolean hasShowPwdTips = false;
    /**
     * Limits the room_playmusic report to the first track started through this controller.
     */
    private boolean hasReportMusicPlay = false;
    /**
     * Recording volume shared by changeMicStatus and AudioVolumeDialog: 0 after muting, 100 after
     * unmuting, and progress * 300 / 100 from the slider, e.g. progress 50 gives 150.
     */
    private int recordingVolume = 100;

    /**
     * Becomes true after a room member invite succeeds; read through hasInviteMember.
     */
    private boolean hasInviteMember = false;

    /**
     * Handles the four choices of the publish popup; each opens a posting screen for the current
     * room and hides the popup.
     */
    PostPublishDialog.ActionListener publishActionListener = new PostPublishDialog.ActionListener() {
        @Override
        public void doPostVoice() {
            // For isOnlineUser users, audio posting shows a message dialog instead, and the
            // publish popup stays open.
            if (mPresenter.isOnlineUser()) {
                SimpleDialogUtils.showSimpleMessageDialog(
                        mActivity, mActivity.getString(R.string.live_tips_unable_post_audio_by_online));
                return;
            }

            Navigator.getInstance().gotoPostChannelAudioForLive(mActivity, mPresenter.getRoomId(),null);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostVideo() {
            Navigator.getInstance().gotoPostChannelVideoForLive(mActivity, mPresenter.getRoomId(),null);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostImage() {
            Navigator.getInstance().gotoPostChannelImageForLive(mActivity, mPresenter.getRoomId(),null);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostPoster() {
            Navigator.getInstance().gotoPosterTmplList(mActivity, mPresenter.getRoomId());
            mPostPublishDialog.hide();
        }
    };

    /**
     * Only keeps references; views, dialogs and logic objects wait for init because they are built
     * from the activity.
     */
    public LiveProcessController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
        mAgoraInterface = LandevexApplication.getApplication().getAgoraWorkerThread();
    }

    public void init(LiveVoiceActivity activity) {
        mActivity = activity;
        // new Handler() binds to the looper of the thread calling init.
        mHandler = new Handler();
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        // Each popup inflates its layout and binds its views now, so later show calls only fill in
        // data.
        mFollowDialog = new FollowDialog(mActivity);
        mMusicDialog = new MusicDialog(mActivity);
        mUserInfoDialog = new UserInfoDialog(mActivity);
        mPwdTipsDialog = new PwdTipsDialog(mActivity);
        mAudioVolumeDialog = new AudioVolumeDialog(mActivity);
        // 设置按钮的点击监听
        RxView.clicks(mViewHolder.btnHostFollow).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // throttleFirst on this subscription lets the first click through and drops more
                // for 1000 ms, so quick taps send one follow and one pair of reports.
                doFollow(mPresenter.getHostUid());
                ReportUtil.reportEvent(mActivity, "room_followhost");
                ReportUtil.event(mActivity, "follow_host");
            }
        });
        mViewHolder.ivHostAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the host's info here; this handler opens no popup itself. The
                // new-post dot is hidden straight away.
                long hostUid = mPresenter.getHostUid();
                mPresenter.executeGetUserSimpleInfo(hostUid);
                mViewHolder.viewPostNew.setVisibility(View.GONE);
            }
        });
        // Each deputy slot gets its own throttled follow listener; clicks are ignored while that
        // slot's deputyUid is 0 or less.
        for (LiveVoiceViewHolder.DeputyViewHolder deputyViewHolder : mViewHolder.deputyViewHolderList) {
            RxView.clicks(deputyViewHolder.btnFollow).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    if (deputyViewHolder.deputyUid > 0) {
                        doFollow(deputyViewHolder.deputyUid);
                        ReportUtil.event(mActivity, "follow_deputyhost");
                    }
                }
            });
        }
        RxView.clicks(mViewHolder.tvStartLive).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {

            @Override
            public void onNext(Object o) {
                mActivity.onClickStartLive();
            }
        });
        RxView.clicks(mViewHolder.btnPostPublish).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Created on the first click and reused afterwards with the same
                // publishActionListener.
                if (mPostPublishDialog == null) {
                    mPostPublishDialog = new PostPublishDialog(mActivity, publishActionListener);
                }
                mPostPublishDialog.show();
            }
        });
    }

    /**
     * For an encrypted room, shows the password tip 500 ms after a resume until it has been shown
     * once, and dismisses it after 5 seconds if it is still open.
     */
    public void onResume() {
        // 显示房间密码提示
        if (mPresenter.isEncrypt() && !hasShowPwdTips) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An exception from showing the popup is printed and swallowed; it skips the
                    // hasShowPwdTips assignment, so the next resume tries again.
                    try {
                        mPwdTipsDialog.show(mActivity);
                        hasShowPwdTips = true;
                        // The timer counts on a new thread and delivers on the main thread, where
                        // the popup is dismissed only if it is still open.
                        Observable.timer(5, TimeUnit.SECONDS, Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new BaseSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        if (mPwdTipsDialog != null && mPwdTipsDialog.isShowing()) {
                                            mPwdTipsDialog.dismiss();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

        }
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public boolean hasInviteMember() {
        return hasInviteMember;
    }

    /**
     * Toggles the tip; show still does nothing while the lock icon is hidden.
     */
    public void showOrHidePwdTipsDialog() {
        if (mPwdTipsDialog.isShowing()) {
            mPwdTipsDialog.dismiss();
        } else {
            mPwdTipsDialog.show(mActivity);
        }
    }

    /**
     * The reload is posted to the UI thread because loadMusicList writes tvName and tvCount.
     */
    public void onMusicListChanged() {
        Logger.d2(LOG_TAG, "[onMusicListChanged]");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMusicDialog.loadMusicList();
            }
        });
    }

    /**
     * Marks playback as stopped in the music popup without calling the mixer.
     */
    public void onStartPlayNote() {
        mMusicDialog.resetPlayState();
    }

    /**
     * Ignores a null or empty list; otherwise the popup reloads if the sizes differ and plays the
     * clamped index.
     */
    public void onMusicSelected(List<Music> allMusics, int index) {
        Logger.d2(LOG_TAG, "[onMusicSelected] allMusics.size="
                + (allMusics == null ? 0 : allMusics.size()) + ", index=" + index);
        if (allMusics == null || allMusics.size() == 0) {
            return;
        }
        mMusicDialog.selectMusic(allMusics, index);
    }

    /**
     * The header button, the deputy slots and FollowDialog all follow through the presenter here;
     * UserInfoDialog calls UserLogic instead.
     */
    private void doFollow(long targetUid) {
        mPresenter.executeAddUserFollow(targetUid);
    }

    /**
     * The name and avatar are only displayed; targetUid is what the popup's follow button acts on.
     */
    public void showFollowDialog(long targetUid, String nickName, String avatarUrl) {
        mFollowDialog.show(mActivity, targetUid, nickName, avatarUrl);
    }

    /**
     * Skips null and users already in the room, with a toast for the latter; on success only
     * hasInviteMember is set, and errors are dropped.
     */
    private void doInviteMember(UserSomeInfoEntity userSomeInfoEntity) {
        if (userSomeInfoEntity == null) {
            return;
        }
        if (mPresenter.containRoomMember(userSomeInfoEntity.uid)) {
            String tips = mActivity.getString(R.string.live_tips_invite_member_has_been);
            ToastUtils.showToast(mActivity, tips);
            Logger.d2(LOG_TAG, "[doInvite] has been member for uid=" + userSomeInfoEntity.uid);
            return;
        }
        mLiveLogic.roomInviteMember(mPresenter.getRoomId(), userSomeInfoEntity.uid,
                new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity data) {
                        hasInviteMember = true;
                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
    }

    /**
     * Refuses users who are already deputy hosts; otherwise sends the deputy invite and toasts
     * userName on success, while errors show nothing.
     */
    void doInvite(long uid, @NonNull String userName) {
        if (mPresenter.containDeputyHostUid(uid)) {
            String tips = mActivity.getString(R.string.live_tips_invite_deputy_host_has_been);
            ToastUtils.showToast(mActivity, tips);
            Logger.d2(LOG_TAG, "[doInvite] has been deputy host for uid=" + uid);
            return;
        }
        mLiveLogic.liveInviteDeputy(mPresenter.getLiveId(), uid, new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity data) {
                String tips = mActivity.getString(R.string.live_tips_invite_deputy_host_done, userName);
                ToastUtils.showToast(mActivity, tips);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * The first call also shows a one-time message dialog along with the music popup.
     */
    public void showMusicDialog() {
        if (isFirstShowMusicDialog) {
            String tips = mActivity.getResources().getString(R.string.live_tips_first_show_music_dialog);
            SimpleDialogUtils.showFriendlySimpleMessageDialog(mActivity, tips);
            isFirstShowMusicDialog = false;
        }
        mMusicDialog.show();
    }

    /**
     * Fills the user info popup and shows it; a null entity is ignored.
     */
    public void showUserInfoDialog(UserSomeInfoEntity userInfo) {
        mUserInfoDialog.updateUserInfo(userInfo);
    }

    public void showAudioVolumeDialog() {
        mAudioVolumeDialog.show(mActivity);
    }

    /**
     * Moves on only once playback has started, following the popup's play mode.
     */
    public void playNextMusicByMode() {
        if (mMusicDialog.hasStarted) {
            mMusicDialog.playNext();
        }
    }

    /**
     * Resumes mixing only when the popup marks a track as playing and one is selected.
     */
    public void resumeMusicPlay() {
        if (mMusicDialog.isPlaying && mMusicDialog.currentMusic != null) {
            mMusicDialog.resumePlaying();
        }
    }

    public void stopMusicPlay() {
        // After this, currentMusic is kept and hasStarted is cleared, so a later play press
        // restarts the current track.
        if (mMusicDialog.isPlaying) {
            mMusicDialog.stopPlaying();
        }
    }

    /**
     * Only reports the mic state through LiveLogic for the current live; local muting and the menu
     * icon are left as they are, and no result is handled.
     */
    public void setMicStatusOnly(boolean micOpen) {
        mLiveLogic.setMicStatus(mPresenter.getLiveId(), micOpen, null);
    }

    /**
     * The Agora worker toggles local muting; its result is taken as the new muted flag, and the
     * menu icon, the reported status and recordingVolume all follow it.
     */
    public void changeMicStatus() {
        boolean muted = mAgoraInterface.switchMuteLocalAudioStream();
        boolean micOpen = !muted;
        mViewHolder.updateMenuMicControl(micOpen);
        mLiveLogic.setMicStatus(mPresenter.getLiveId(), micOpen, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        // Muting sets recordingVolume to 0 and unmuting to 100, so the volume popup next opens at
        // progress 0 or 33 (100 * 100 / 300).
        if (muted) {
            recordingVolume = 0;
            ToastUtils.showToast(mActivity, R.string.live_tips_mic_close);
        } else {
            recordingVolume = 100;
            ToastUtils.showToast(mActivity, R.string.live_tips_mic_open);
        }
    }

    /**
     * Full-screen popup offering to follow one user: show stores the uid and fills name and
     * avatar, the follow button calls doFollow with that uid and closes, and a click on the main
     * area just closes.
     */
    class FollowDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.iv_avatar)
        CircularWebImageView ivAvatar;

        @BindView(R.id.tv_nickname)
        TextView tvNickName;


        private long targetUid;

        public FollowDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_follow, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick(R.id.btn_follow)
        void onClickFollow() {
            doFollow(targetUid);
            dismiss();
        }

        @OnClick(R.id.main)
        void onClickMain() {
            dismiss();
        }

        public void show(Activity activity, long targetUid, String nickName, String avatarUrl) {
            // targetUid is replaced on each show, so the button acts on the last user shown.
            this.targetUid = targetUid;
            tvNickName.setText(StringUtils.ensureNotEmpty(nickName));
            ivAvatar.setAvatarUrl(avatarUrl, R.drawable.default_avatar);
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }

    /**
     * Music player popup backed by Agora audio mixing. musicList mirrors the locally available
     * tracks, currentMusic and currentIndex point at the selected one, and isPlaying with
     * hasStarted decides whether a play press starts, pauses or resumes mixing. The controller
     * reaches playNext, resumePlaying and stopPlaying through its own methods.
     */
    class MusicDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        /**
         * 列表循环
         */
        public static final int MODE_LIST = 1;
        /**
         * 随机播放
         */
        public static final int MODE_RANDOM = 2;
        /**
         * 单曲循环
         */
        public static final int MODE_ROTATE = 3;

        /**
         * Music volume used when no value has been saved; the seek bar progress is passed straight
         * to the mixer as its volume.
         */
        private static final int DEFAULT_VOLUME = 5;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_mode)
        ImageView ivMode;

        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.sb_volume)
        SeekBar sbVolume;

        @BindView(R.id.tv_count)
        TextView tvCount;

        private int playMode = MODE_LIST;
        /**
         * Holds the seek bar progress; playCurrentMusic applies it to each track it starts.
         */
        private int volume = DEFAULT_VOLUME;
        // 是否正在播放，默认false
        private boolean isPlaying = false;
        // 是否已播放过，默认false
        private boolean hasStarted = false;
        private Music currentMusic = null;
        /**
         * Kept in step with currentMusic: -1 with no selection, otherwise its position in
         * musicList.
         */
        private int currentIndex = -1;
        /**
         * A CopyOnWriteArrayList, so iterating it does not throw ConcurrentModificationException
         * while it is cleared and refilled.
         */
        private List<Music> musicList = new CopyOnWriteArrayList<>();
        /**
         * Scratch list reused by selectRandomMusic to hold every track except the current one.
         */
        private List<Music> shuffleCandidates = new ArrayList<>();

        public MusicDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_music, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            // The listener is attached after setProgress, so restoring the saved value pushes
            // nothing to the mixer; playCurrentMusic applies it when a track starts.
            volume = loadSavedVolume();
            sbVolume.setProgress(volume);
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every change, whether from the user or from code, updates volume and the
                    // mixing volume at once.
                    volume = progress;
                    mAgoraInterface.adjustAudioMixingVolume(volume);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Loading here also selects the first track, so play works before the user picks one.
            loadMusicList();
        }

        /**
         * Refreshes musicList from the repository and keeps the selection when it can: an empty
         * list clears it, a current track found by musicId keeps it at its new index, and a
         * vanished one is cleared (pausing if playing) before falling back to track 0. The count
         * label then shows the size, capped above 99, e.g. 120 tracks show +99 and 99 tracks show
         * 99.
         */
        public void loadMusicList() {
            // 加载本地可用的音乐
            musicList.clear();
            List<Music> musics = RepositoryFactory.createMusicRepository().loadAllAvailable();
            musicList.addAll(musics);
            if (musicList.size() == 0) {
                clearSelection();
            } else {
                // 选中的音乐列表不为空时，判断是否需要重新选择当前播放音乐
                if (currentMusic != null) {
                    boolean hasSelection = false;
                    for (int i = 0; i < musicList.size(); i++) {
                        Music now = musicList.get(i);
                        if (currentMusic.getMusicId().equals(now.getMusicId())) {
                            currentIndex = i;
                            hasSelection = true;
                            break;
                        }
                    }
                    // 列表中已经找不到当前歌曲，则暂停播放，并选中第1首
                    if (!hasSelection) {
                        clearSelection();
                        selectFirst();
                    }
                } else {
                    // 当前还没有选中任何音乐并且音乐列表不为空，自动选中第1首
                    selectFirst();
                }
            }
            String count = String.valueOf(musicList.size());
            boolean overFlow = musicList.size() > 99;
            if (overFlow) {
                count = "+99";
            }
            tvCount.setText(count);
        }

        /**
         * Pausing keeps hasStarted set; only the selection and the name label are reset.
         */
        private void clearSelection() {
            currentMusic = null;
            currentIndex = -1;
            tvName.setText("");
            if (hasStarted && isPlaying) {
                pausePlaying();
            }
        }

        /**
         * Does nothing on an empty list; otherwise selects index 0 and shows its name without
         * starting playback.
         */
        private void selectFirst() {
            if (musicList.size() > 0) {
                currentMusic = musicList.get(0);
                currentIndex = 0;
                tvName.setText(StringUtils.ensureNotEmpty(currentMusic.getName()));
            }
        }

        @OnClick(R.id.ll_empty)
        void onClickEmpty() {
            hide();
        }

        /**
         * Steps back with wrap-around, e.g. from index 0 in a 5-track list to index 4, then starts
         * that track at once.
         */
        @OnClick(R.id.iv_last)
        void onClickLast() {
            // 音乐为空不处理
            if (currentMusic == null || musicList.size() == 0) {
                return;
            }
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = musicList.size() - 1;
            }
            currentMusic = musicList.get(currentIndex);
            playCurrentMusic();
        }

        /**
         * Steps forward with wrap-around, e.g. from index 4 of 5 to index 0, and plays it;
         * playNext uses this for list mode.
         */
        @OnClick(R.id.iv_next)
        void onClickNext() {
            // 音乐为空不处理
            if (currentMusic == null || musicList.size() == 0) {
                return;
            }
            currentIndex++;
            if (currentIndex >= musicList.size()) {
                currentIndex = 0;
            }
            currentMusic = musicList.get(currentIndex);
            playCurrentMusic();
        }


        /**
         * Three-way play button: pauses while playing, starts the track if nothing has started
         * since the last stop or reset, and otherwise resumes the paused mixer.
         */
        @OnClick(R.id.iv_play)
        void onClickPlay() {
            // 未选择任何音乐的情况下不处理
            if (currentMusic == null) {
                ToastUtils.showToast(mActivity, R.string.live_tips_no_music_selected);
                return;
            }
            if (isPlaying) {
                pausePlaying();
            } else {
                if (!hasStarted) {
                    playCurrentMusic();
                } else {
                    resumePlaying();
                }
            }
        }

        /**
         * Clears both flags and the icon without calling the mixer; reached through
         * onStartPlayNote.
         */
        void resetPlayState() {
            isPlaying = false;
            hasStarted = false;
            ivPlay.setImageResource(R.drawable.live_music_play);
        }

        /**
         * Unlike pausePlaying, this stops the mixing. hasStarted is cleared, so a later play press
         * calls startAudioMixing, not resumeAudioMixing.
         */
        private void stopPlaying() {
            isPlaying = false;
            hasStarted = false;
            mAgoraInterface.stopAudioMixing();
            ivPlay.setImageResource(R.drawable.live_music_play);
        }

        /**
         * Keeps hasStarted, so the next play press resumes instead of restarting the track.
         */
        private void pausePlaying() {
            isPlaying = false;
            mAgoraInterface.pauseAudioMixing();
            ivPlay.setImageResource(R.drawable.live_music_play);
        }

        private void resumePlaying() {
            isPlaying = true;
            mAgoraInterface.resumeAudioMixing();
            ivPlay.setImageResource(R.drawable.live_music_pause);
        }

        /**
         * Cycles list to random to rotate and back to list, changing the icon each time; the mode
         * only affects playNext.
         */
        @OnClick(R.id.iv_mode)
        void onClickMode() {
            if (playMode == MODE_LIST) {
                playMode = MODE_RANDOM;
                ivMode.setImageResource(R.drawable.live_music_mode_random);
            } else if (playMode == MODE_RANDOM) {
                playMode = MODE_ROTATE;
                ivMode.setImageResource(R.drawable.live_music_mode_rotate);
            } else if (playMode == MODE_ROTATE) {
                playMode = MODE_LIST;
                ivMode.setImageResource(R.drawable.live_music_mode_list);
            }
        }

        /**
         * Opens the music list screen with the current musicId, or null when nothing is selected.
         */
        @OnClick(R.id.iv_choose)
        void onClickChoose() {
            Navigator.getInstance().gotoMusicList(mActivity,
                    currentMusic == null ? null : currentMusic.getMusicId(), true);
        }

        /**
         * Reloads first when the caller's list size differs from musicList, then clamps index into
         * range, e.g. index 7 with 5 tracks plays track 4 and -2 plays track 0.
         */
        public void selectMusic(List<Music> allMusics, int index) {
            if (allMusics.size() != musicList.size()) {
                loadMusicList();
            }
            index = Math.max(0, index);
            currentIndex = Math.min(musicList.size() - 1, index);
            currentMusic = musicList.get(currentIndex);
            playCurrentMusic();
        }

        /**
         * Starts the current track from its file, applies the stored volume, reports the first
         * play once and posts a MusicPlayEvent. If the popup was not already playing it also calls
         * resumeAudioMixing after starting; afterwards isPlaying and hasStarted are both true.
         */
        private void playCurrentMusic() {
            Logger.d2(LOG_TAG, "[playCurrentMusic] index=" + currentIndex + ", music=" + currentMusic);
            if (currentMusic == null) {
                return;
            }
            tvName.setText(StringUtils.ensureNotEmpty(currentMusic.getName()));
            mAgoraInterface.startAudioMixing(getMusicPath(currentMusic), false, false, 1);
            mAgoraInterface.adjustAudioMixingVolume(volume);
            // 上报本场直播播放音乐事件
            if (!hasReportMusicPlay) {
                ReportUtil.reportEvent(mActivity, "room_playmusic");
                hasReportMusicPlay = true;
            }
            hasStarted = true;
            if (!isPlaying) {
                mAgoraInterface.resumeAudioMixing();
            }
            isPlaying = true;
            ivPlay.setImageResource(R.drawable.live_music_pause);
            // 发送音乐开始播放事件
            EventBus.getDefault().post(new MusicPlayEvent(currentMusic));
        }

        /**
         * Picks the next track by mode: rotate replays the same track, random picks another and
         * plays it, and list mode steps forward like the next button.
         */
        public void playNext() {
            // 根据播放模式播放下一首
            if (playMode == MODE_ROTATE) {
                // 已经设置在当前位置，不改变位置，直接播放
                playCurrentMusic();
            } else if (playMode == MODE_RANDOM) {
                // 随机，换一首后播放
                selectRandomMusic();
                playCurrentMusic();
            } else {
                // 列表循环，移动到列表的下一个
                onClickNext();
            }
        }

        /**
         * Leaves the selection alone with 0 or 1 tracks. Otherwise copies the list without
         * currentMusic and picks from the rest, e.g. with 3 tracks and track 1 current, one of
         * tracks 0 and 2 becomes current.
         */
        private void selectRandomMusic() {
            if (musicList == null || musicList.size() <= 1) {
                return;
            }
            // 在musicList中移除掉currentMusic后，在剩下的歌曲中随机选一首
            shuffleCandidates.clear();
            shuffleCandidates.addAll(musicList);
            // remove relies on Music.equals; if currentMusic matches no entry, every track stays a
            // candidate and the current one may be picked again.
            shuffleCandidates.remove(currentMusic);
            int residue = shuffleCandidates.size();
            if (residue == 1) {
                // 只剩1首，直接选中
                currentMusic = shuffleCandidates.get(0);
                currentIndex = musicList.indexOf(currentMusic);
            } else if (residue > 1) {
                int rand = new Random().nextInt(residue);
                int sub = rand % residue;
                // Any exception while picking falls back to the first track, or to no selection if
                // the list is empty.
                try {
                    currentMusic = shuffleCandidates.get(sub);
                    currentIndex = musicList.indexOf(currentMusic);
                } catch (Exception e) {
                    // 随机数越界后使用第一首
                    if (musicList.size() > 0) {
                        currentIndex = 0;
                        currentMusic = musicList.get(0);
                    } else {
                        currentIndex = -1;
                        currentMusic = null;
                    }
                }
            }
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        /**
         * Shows full screen over the activity's content view; it does not reload the list.
         */
        public void show() {
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        }

        /**
         * The only place the music volume is saved. onClickEmpty closes the popup through it.
         */
        public void hide() {
            saveVolume();
            popupWindow.dismiss();
        }

        /**
         * The volume lives under one preference key; with nothing saved, DEFAULT_VOLUME is
         * returned.
         */
        private int loadSavedVolume() {
            return PreferenceUtils.getInt("live_last_music_volume", DEFAULT_VOLUME);
        }

        private void saveVolume() {
            PreferenceUtils.putInt("live_last_music_volume", volume);
        }

        /**
         * Prefers the stored path; when it is empty, the file is looked up by name in the music
         * data directory from Storage.
         */
        private String getMusicPath(Music music) {
            if (StringUtils.isNotEmpty(music.getPath())) {
                return music.getPath();
            }
            return Storage.DIRECTORY_DATA_MUSIC + File.separator + music.getName();
        }
    }

    /**
     * Full-screen user card. updateUserInfo stores the entity, fills every field, picks which
     * actions the local user sees and shows the popup; the click handlers then act on that stored
     * userInfo.
     */
    class UserInfoDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.iv_avatar)
        CircularWebImageView ivAvatar;
        @BindView(R.id.vg_menu_container)
        ViewGroup vgMenuContainer;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;
        @BindView(R.id.tv_follower_count)
        TextView tvFollowerCount;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_new_post)
        TextView tvNewPost;
        @BindView(R.id.iv_menu_switch)
        ImageView ivMenuSwitch;
        @BindView(R.id.vg_report)
        ViewGroup vgReport;
        @BindView(R.id.vg_blacklist)
        ViewGroup vgBlacklist;
        @BindView(R.id.btn_follow)
        Button btnFollow;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_official_sign)
        TextView tvOfficialSign;
        @BindView(R.id.vg_bottom_menu_container)
        ViewGroup vgBottomMenuContainer;
        @BindView(R.id.vg_member_invite)
        ViewGroup vgMemberInvite;
        @BindView(R.id.vg_invite_deputy)
        ViewGroup vgInviteDeputy;
        @BindView(R.id.vg_private_chat)
        ViewGroup vgPrivateChat;
        @BindView(R.id.tv_school)
        TextView textViewSchool;
        @BindView(R.id.vg_intimacy)
        ViewGroup vgIntimacy;
        @BindView(R.id.iv_intimacy_pic)
        ImageView ivIntimacyPic;
        @BindView(R.id.tv_intimacy_name)
        TextView tvIntimacyName;

        private UserSomeInfoEntity userInfo;
        /**
         * Built on the first member invite and reused; only its title changes per user.
         */
        private MaterialDialog inviteDialog;

        public UserInfoDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_user_info, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick(R.id.ll_empty)
        void onClickEmpty() {
            popupWindow.dismiss();
        }

        /**
         * Opens the user's page and stores the latest post id so the new-post badge stays off;
         * relies on updateUserInfo having set userInfo.
         */
        @OnClick({R.id.iv_avatar, R.id.tv_new_post})
        void onClickHead() {
            Navigator.getInstance().gotoUserPage(mActivity, userInfo.uid, userInfo.avatarUrl, userInfo.nickName);
            tvNewPost.setVisibility(View.GONE);
            RepositoryFactory.createUserInfoRepository().updatePostIdForTip(userInfo.uid, userInfo.recentlyPostId);
        }

        /**
         * Toggles vgMenuContainer; onClickReport, onClickBlackList and updateUserInfo hide it
         * again.
         */
        @OnClick(R.id.iv_menu_switch)
        void onClickMenuSwitch() {
            if (vgMenuContainer.getVisibility() == View.VISIBLE) {
                vgMenuContainer.setVisibility(View.GONE);
            } else {
                vgMenuContainer.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.vg_private_chat)
        void onClickPrivateChat() {
            Navigator.getInstance().gotoPrivateChat(mActivity, 0L, userInfo.uid, userInfo.nickName, userInfo.avatarUrl);
        }

        @OnClick(R.id.vg_report)
        void onClickReport() {
            new ReportMenuDialog(mActivity).show(userInfo.uid, 2, "直播");
            vgMenuContainer.setVisibility(View.GONE);
        }

        /**
         * Asks for confirmation first; on confirm the local account's uid and this user's uid go
         * to BlackLogic, and the result or the error text is toasted. The menu is hidden as soon
         * as the confirm dialog opens, not after the answer.
         */
        @OnClick(R.id.vg_blacklist)
        void onClickBlackList() {
            new MaterialDialog.Builder(mActivity)
                    .theme(Theme.LIGHT)
                    .content(mActivity.getString(R.string.live_tips_add_black_confirm))
                    .positiveText(R.string.action_add_black)
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Account loginAccount = mUserLogic.loadLocalAccount();
                            new BlackLogic(mActivity).addBlack(loginAccount.getUid(), userInfo.uid, new LogicCallback<EmptyDataEntity>() {
                                @Override
                                public void onFinish(EmptyDataEntity data) {
                                    ToastUtils.showToast("已拉黑");
                                }

                                @Override
                                public void onError(int code, String error) {
                                    ToastUtils.showToast(error);
                                }
                            });
                        }

                        @Override
                        public void onNegative(MaterialDialog materialDialog) {
                            materialDialog.dismiss();
                        }
                    })
                    .build()
                    .show();
            vgMenuContainer.setVisibility(View.GONE);
        }

        @OnClick(R.id.vg_invite_deputy)
        void onClickInviteDeputy() {
            if (userInfo == null) {
                return;
            }
            doInvite(userInfo.uid, userInfo.nickName);
        }

        /**
         * Only the room owner may invite, and existing members are refused with a toast. Otherwise
         * a confirm dialog, built on first use, gets this user's name in its title and is shown;
         * confirming calls doInviteMember with whatever userInfo holds at that moment.
         */
        @OnClick(R.id.vg_member_invite)
        void onClickMemberInvite() {
            boolean isRoomOwner = mActivity.localUid == mPresenter.getRoomOwnerUid();
            if (!isRoomOwner) {
                ToastUtils.showToast(mActivity, R.string.live_tips_unable_invite_room_member);
                return;
            }
            if (mPresenter.containRoomMember(userInfo.uid)) {
                ToastUtils.showToast(mActivity, R.string.live_tips_has_been_room_member);
                return;
            }
            if (inviteDialog == null) {
                inviteDialog = new MaterialDialog.Builder(mActivity)
                        .theme(Theme.LIGHT)
                        .title("")
                        .content(mActivity.getString(R.string.live_tips_invite_member_desc))
                        .positiveText(R.string.live_action_invite_member)
                        .negativeText(R.string.action_cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                doInviteMember(userInfo);
                                dialog.dismiss();
                            }
                            @Override
                            public void onNegative(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                            }
                        })
                        .show();
            }
            // A null userInfo gives an empty name in the title.
            String name = userInfo == null ? "" : userInfo.nickName;
            inviteDialog.setTitle(mActivity.getString(R.string.live_tips_invite_member_title, name));
            inviteDialog.show();
        }

        /**
         * relations of 0 or less means not followed, so the button follows; above 0 it unfollows.
         * On success the icon changes, relations becomes 1 or 0 and a toast shows; on error only a
         * toast shows. The follow_comment event is reported whether or not the call succeeds.
         */
        @OnClick(R.id.btn_follow)
        void onClickFollow() {
            if (userInfo == null) {
                return;
            }
            boolean follow = userInfo.relations <= 0;
            long liveId = mPresenter.getLiveId();
            mUserLogic.updateFollowStatus(userInfo.uid, follow, liveId, new LogicCallback<EmptyDataEntity>() {
                @Override
                public void onFinish(EmptyDataEntity data) {
                    updateFollowButton(follow);

                    if (follow) {
                        userInfo.relations = 1;
                        ToastUtils.showToast(mActivity, R.string.live_tips_succeed_follow);
                    } else {
                        userInfo.relations = 0;
                        ToastUtils.showToast(mActivity, R.string.live_tips_cancel_follow);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    ToastUtils.showToast(mActivity, R.string.live_tips_fail_follow);
                }
            });
            ReportUtil.event(mActivity, "follow_comment");
        }

        /**
         * Ignores null. Otherwise hides the menu, fills text and badges, and picks the visible
         * controls: viewing yourself hides the menu switch, follow button, both invite entries and
         * bottom menu; for others the deputy invite needs mPresenter.isHost() and the member
         * invite needs the local user to own the room. It then shows the popup and, when the
         * red-point check passes, reports it and stores the post id.
         */
        public void updateUserInfo(UserSomeInfoEntity userInfo) {
            if (userInfo == null) {
                return;
            }
            vgMenuContainer.setVisibility(View.GONE);

            this.userInfo = userInfo;

            ivAvatar.setAvatarUrl300(this.userInfo.avatarUrl, R.drawable.default_avatar);
            tvNickName.setText(this.userInfo.nickName);
            // Sign and school are hidden when empty; their text is still set through
            // ensureNotEmpty.
            tvSign.setVisibility(StringUtils.isEmpty(this.userInfo.sign) ? View.GONE : View.VISIBLE);
            tvSign.setText(StringUtils.ensureNotEmpty(this.userInfo.sign));
            textViewSchool.setVisibility(StringUtils.isEmpty(this.userInfo.school) ? View.GONE : View.VISIBLE);
            textViewSchool.setText(StringUtils.ensureNotEmpty(userInfo.school));
            tvFollowCount.setText(String.valueOf(this.userInfo.followCount));
            tvFollowerCount.setText(String.valueOf(this.userInfo.followerCount));
            tvIncome.setText(String.valueOf(this.userInfo.historyIncome));
            // The level view's background and text both come from level.
            tvLevel.setBackgroundResource(UserUtils.getLevelBg(mActivity, userInfo.level));
            tvLevel.setText(String.valueOf(userInfo.level));
            tvOfficialSign.setVisibility(UserUtils.isOfficial(userInfo.identity) ? View.VISIBLE : View.GONE);

            updateFollowButton(this.userInfo.relations > 0);

            boolean isLocalUser = mActivity.localUid == this.userInfo.uid;
            boolean isMainHost = mPresenter.isHost();
            boolean isLocalUserOwner = mActivity.localUid == mPresenter.getRoomOwnerUid();
            if (isLocalUser) {
                ivMenuSwitch.setVisibility(View.GONE);
                vgMemberInvite.setVisibility(View.GONE);
                vgInviteDeputy.setVisibility(View.GONE);
                vgBottomMenuContainer.setVisibility(View.GONE);
                btnFollow.setVisibility(View.GONE);
            } else {
                ivMenuSwitch.setVisibility(View.VISIBLE);
                btnFollow.setVisibility(View.VISIBLE);
                vgBottomMenuContainer.setVisibility(View.VISIBLE);
                if (isMainHost) {
                    vgInviteDeputy.setVisibility(View.VISIBLE);
                } else {
                    vgInviteDeputy.setVisibility(View.GONE);
                }
                if (isLocalUserOwner) {
                    vgMemberInvite.setVisibility(View.VISIBLE);
                } else {
                    vgMemberInvite.setVisibility(View.GONE);
                }
            }
            // The switch's word sits with it in one frame.
            ((View) ivMenuSwitch.getParent()).setVisibility(ivMenuSwitch.getVisibility());
            // 点击进入他的最新帖子小红点提示
            tvNewPost.setVisibility(UserUtils.hasNewPostForTip(
                    mActivity.localUid, this.userInfo.uid, this.userInfo.recentlyPostId) ? View.VISIBLE : View.GONE);

            // userInfo 中如果有亲密度信息则显示，没有则不显示
            if (this.userInfo.intimacyLevel <= 0) {
                vgIntimacy.setVisibility(View.GONE);
            }else {
                vgIntimacy.setVisibility(View.VISIBLE);
                ivIntimacyPic.setImageResource(UserUtils.getIntimacyLevelIcon(this.userInfo.intimacyLevel));
                tvIntimacyName.setText(UserUtils.getIntimacyLevelName(this.userInfo.intimacyLevel));
            }
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
            // 上报并记录帖子小红点
            if (UserUtils.hasNewPostForRedPoint(mActivity.localUid, this.userInfo.uid, this.userInfo.recentlyPostId)) {
                ReportUtil.event(mActivity, "redpoint");
                RepositoryFactory.createUserInfoRepository().updatePostIdForRedPoint(
                        this.userInfo.uid, this.userInfo.recentlyPostId);
            }
        }

        /**
         * Only swaps the background; the button stays clickable in both states.
         */
        private void updateFollowButton(boolean followed) {
            if (followed) {
                btnFollow.setBackgroundResource(R.drawable.live_followed);
            } else {
                btnFollow.setBackgroundResource(R.drawable.live_follow);
            }
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }

    /**
     * Small drop-down under the lock icon showing the last live password; the dimension is
     * negated, so the popup shifts left by that many pixels.
     */
    class PwdTipsDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.tv_lock_psw)
        TextView tvLockPsw;

        private int xOffset = 0;

        public PwdTipsDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_pwd_tips, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setType(0);
            xOffset = context.getResources().getDimensionPixelSize(R.dimen.live_pwd_tips_x_offset) * -1;
        }

        /**
         * Does nothing unless the lock icon is visible; the password is read from LiveService
         * again on each show.
         */
        public void show(Activity activity) {
            if (mViewHolder.ivLock.getVisibility() != View.VISIBLE) {
                return;
            }

            String password = LiveService.getInstance().getLastLivePwd();
            tvLockPsw.setText(password);
            popupWindow.showAsDropDown(mViewHolder.ivLock, xOffset, 0);
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        public void dismiss() {
            popupWindow.dismiss();
        }

    }

    /**
     * Seek bar for the recording volume, mapping progress by progress * 300 / 100: progress 50
     * gives 150 and 100 gives 300, while recordingVolume 100 shows as 100 * 100 / 300 = 33.
     * Integer division makes the round trip lossy, e.g. 33 maps back to 99.
     */
    class AudioVolumeDialog {
        private int maxVolume = 300;

        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.sb_volume)
        SeekBar sbVolume;

        public AudioVolumeDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_audio_volume, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            // The progress is set before the listener is attached, so construction pushes no
            // volume to the Agora worker.
            sbVolume.setProgress(recordingVolume * 100 / maxVolume);
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Fires for changes made in code too, so show's setProgress re-sends the
                    // volume whenever the value differs.
                    recordingVolume = progress * maxVolume / 100;
                    Logger.d2(LOG_TAG, "[adjustRecordingSignalVolume] volume=" + recordingVolume);
                    mAgoraInterface.adjustRecordingSignalVolume(recordingVolume);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        /**
         * Both empty areas close the popup; nothing needs saving, since recordingVolume is updated
         * on every move.
         */
        @OnClick({R.id.ll_empty, R.id.ll_empty_bottom})
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity context) {
            // Resyncs the slider with recordingVolume, which changeMicStatus may have set to 0 or
            // 100 since the popup was last shown.
            sbVolume.setProgress(recordingVolume * 100 / maxVolume);
            popupWindow.showAtLocation(AndroidUtil.getContentView(context), Gravity.NO_GRAVITY, 0, 0);
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }

    }

}
