/*
 * Drives the live room's treasure box. It shows the box to non-hosts when the presenter's live
 * info allows it, and runs a one-second countdown while the local user is a deputy host. When the
 * countdown reaches zero it asks LiveLogic to open the box, then shows a popup with the amount
 * gained. boxStatus is the state every step reads: -1 unavailable, 0 closed, 1 counting down, 2
 * opening. Calls go constructor, init, then initMpBox; onDeputyChanged moves between closed and
 * counting down, and onDestroy stops the timer.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.TreasureBoxEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.rx.BaseSubscriber;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class LiveMpController {

    private static final String LOG_TAG = "[LiveMpController] ";

    // 打开宝箱倒计时（秒），由接口返回的数值决定
    private int boxStatus = BOX_STATUS_UNAVAILABLE;
    /**
     * Countdown length in whole seconds, taken from a millisecond value divided by 1000 with
     * truncation, e.g. 90500 becomes 90. A value of 0 or less keeps startBoxCountDown from
     * running.
     */
    private long boxCountDownLength = 0;
    /**
     * Seconds still shown. It starts at boxCountDownLength and is decremented once per tick.
     */
    private long boxCountDownTime = 0;

    private static final String COUNTDOWN_SHOW_FORMAT = "%d秒";
    private LiveLogic mLiveLogic;
    private LiveVoiceActivity mActivity;
    /**
     * Cached from ivMpBox's drawable on first use, so every later start and stop acts on that
     * drawable.
     */
    private AnimationDrawable animTreasureBox = null;
    private Subscription scripBoxCountDown = null;
    /**
     * Set by onDestroy so that a successful open result arriving afterwards shows no dialog and
     * changes no state.
     */
    private boolean destroyed = false;

    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    private TreasureTipsDialog mTreasureTipsDialog;
    private TreasureOpenDialog mTreasureOpenDialog;

    public LiveMpController(LiveVoiceViewHolder mViewHolder, LiveVoicePresenter mPresenter) {
        this.mViewHolder = mViewHolder;
        this.mPresenter = mPresenter;
    }

    /**
     * Must run before any box click or deputy change: doClickBox and onDeputyChanged read
     * mActivity, and completeBoxCountDown uses mLiveLogic.
     */
    public void init(LiveVoiceActivity activity) {
        mActivity = activity;
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);

        // 宝箱点击，1秒内只响应一次
        RxView.clicks(mViewHolder.ivMpBox)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // throttleFirst passes only the first click of each 1000 ms window on the
                        // main thread. For example, taps at 0, 400 and 1100 ms give two calls.
                        doClickBox();
                    }
                });
    }

    private static final int BOX_STATUS_UNAVAILABLE = -1;
    private static final int BOX_STATUS_CLOSE = 0;
    private static final int BOX_STATUS_COUNTDOWN = 1;
    private static final int BOX_STATUS_OPEN = 2;

    /**
     * 初始化点点宝箱
     */
    public void initMpBox() {
        // Stops any running countdown and hides its label before live info is reread, so a re-init
        // leaves no old timer ticking.
        if (scripBoxCountDown != null) {
            scripBoxCountDown.unsubscribe();
            mViewHolder.tvMpBoxTime.setVisibility(View.GONE);
        }
        LiveEntity liveInfo = mPresenter.getLiveInfo();
        // Without live info the box is hidden and its animation stopped, and status -1 makes
        // clicks and deputy changes do nothing.
        if (liveInfo == null) {
            boxStatus = BOX_STATUS_UNAVAILABLE;
            showOrHideTreasureBox(false);
            startOrStopBoxAnimation(false);
            return;
        }

        if (liveInfo.showTreasureBox) {
            boxStatus = BOX_STATUS_CLOSE;
            // The box resets to closed with the full length. The countdown itself starts only when
            // onDeputyChanged finds the local user among the deputy hosts.
            boxCountDownLength = liveInfo.treasureBoxOpenTime / 1000;

            showOrHideTreasureBox(true);
            startOrStopBoxAnimation(true);
        } else {
            boxStatus = BOX_STATUS_UNAVAILABLE;

            showOrHideTreasureBox(false);
        }
    }

    public void onDestroy() {
        destroyed = true;
        cancelBoxCountDown();
    }

    public void onDeputyChanged() {
        // Deputy changes are ignored while the box is unavailable. Status 2 (opening) is also left
        // alone, because neither branch below matches it.
        if (boxStatus == BOX_STATUS_UNAVAILABLE) {
            return;
        }
        long localUid = mActivity.localUid;
        // Joining the deputy hosts starts the countdown from closed. Leaving the list while
        // counting cancels it and restarts the idle animation.
        boolean isInDeputyHost = mPresenter.containDeputyHostUid(localUid);
        if (isInDeputyHost) {
            if (boxStatus == BOX_STATUS_CLOSE) {
                Logger.d2(LOG_TAG, "[onDeputyChanged] start to count down.");
                startBoxCountDown();

                startOrStopBoxAnimation(false);
            }
        } else if (boxStatus == BOX_STATUS_COUNTDOWN) {
            Logger.d2(LOG_TAG, "[onDeputyChanged] cancel box count down.");
            cancelBoxCountDown();

            startOrStopBoxAnimation(true);
        }
    }

    /**
     * 点击宝箱
     */
    public void doClickBox() {
        // Tips appear only when the box is closed or counting down. Clicks while it is unavailable
        // or opening show nothing.
        if (boxStatus == BOX_STATUS_CLOSE) {
            showTreasureTipsDialog(mActivity.getString(R.string.live_tips_mp_box_close));
        } else if (boxStatus == BOX_STATUS_COUNTDOWN) {
            showTreasureTipsDialog(mActivity.getString(R.string.live_tips_mp_box_count_down));
        }
    }

    private void showOrHideTreasureBox(boolean show) {
        // Hosts never see the box. INVISIBLE, rather than GONE, keeps the box's layout space.
        if (show && !mPresenter.isHost()) {
            mViewHolder.vgMpBoxContainer.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.vgMpBoxContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void startOrStopBoxAnimation(boolean start) {
        if (animTreasureBox == null) {
            // Assumes ivMpBox holds an AnimationDrawable; any other drawable fails this cast.
            animTreasureBox = (AnimationDrawable) mViewHolder.ivMpBox.getDrawable();
        }
        if (start) {
            animTreasureBox.start();
        } else {
            animTreasureBox.stop();
        }
    }

    public void showTreasureTipsDialog(String tips) {
        // Built on first use and reused afterwards, so its inflated view and popup persist across
        // shows.
        if (mTreasureTipsDialog == null) {
            mTreasureTipsDialog = new TreasureTipsDialog(mActivity);
        }

        mTreasureTipsDialog.show(mActivity, tips);
    }

    /**
     * mp is unboxed to double in show, so a null value would throw there.
     */
    public void showTreasureOpenDialog(Double mp) {
        if (mTreasureOpenDialog == null) {
            mTreasureOpenDialog = new TreasureOpenDialog(mActivity);
        }
        mTreasureOpenDialog.show(mActivity, mp);
    }

    private void startBoxCountDown() {
        if (boxStatus == BOX_STATUS_UNAVAILABLE) {
            Logger.d2(LOG_TAG, "[startBoxCountDown] box is not available!");
            return;
        }
        // A length of zero or less, e.g. from an open time under 1000 ms, leaves the status
        // unchanged and shows no timer.
        if (boxCountDownLength <= 0) {
            Logger.d2(LOG_TAG, "[startBoxCountDown] count down length <= 0!");
            return;
        }

        boxStatus = BOX_STATUS_COUNTDOWN;
        // The countdown always starts from the full length; a cancelled countdown does not resume
        // where it stopped.
        boxCountDownTime = boxCountDownLength;

        // 显示倒计时
        mViewHolder.tvMpBoxTime.setVisibility(View.VISIBLE);
        // The starting value is shown at once, since the first tick arrives only after one second.
        displayBoxCountDown();

        if (scripBoxCountDown != null) {
            scripBoxCountDown.unsubscribe();
        }
        // Ticks are produced on a new thread but handled on the main thread, so the counter and
        // views change only there. With a length of 3 the label reads 3, 2, 1, and the third tick
        // completes the countdown.
        scripBoxCountDown = Observable
                .interval(1L, TimeUnit.SECONDS, Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCountDownTick((Long) o);
                    }

                    public void onCountDownTick(Long tick) {
                        boxCountDownTime--;
                        if (boxCountDownTime > 0) {
                            displayBoxCountDown();
                        } else {
                            completeBoxCountDown();
                        }
                    }
                });
    }

    private void displayBoxCountDown() {
        String formatTime = String.format(COUNTDOWN_SHOW_FORMAT, boxCountDownTime);
        mViewHolder.tvMpBoxTime.setText(formatTime);
    }

    private void completeBoxCountDown() {
        // Status 2 blocks tips and deputy changes while the open request is pending.
        boxStatus = BOX_STATUS_OPEN;
        mViewHolder.tvMpBoxTime.setVisibility(View.GONE);

        // Stops further ticks, so the request below is sent once per countdown.
        if (scripBoxCountDown != null) {
            scripBoxCountDown.unsubscribe();
            scripBoxCountDown = null;
        }

        long liveId = mPresenter.getLiveId();
        mLiveLogic.openTreasureBox(liveId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                TreasureBoxEntity entity = (TreasureBoxEntity) result;
                onBoxOpened(entity);
            }

            public void onBoxOpened(TreasureBoxEntity boxInfo) {
                // After onDestroy the result is dropped and the status stays at opening.
                if (destroyed) {
                    return;
                }
                showTreasureOpenDialog(boxInfo.mp);
                // The box goes back to closed first. startBoxCountDown below moves it to counting
                // down only when the new length is positive.
                boxStatus = BOX_STATUS_CLOSE;
                if (boxInfo.hasNewTreasureBox) {
                    // The next box's countdown starts at once from its remaining time, e.g. 60000
                    // ms gives 60 seconds, without checking deputy status again.
                    boxCountDownLength = boxInfo.openRemainTime / 1000;
                    startBoxCountDown();
                } else {
                    // With no further box, the box is hidden and its animation stopped, while the
                    // status stays closed.
                    showOrHideTreasureBox(false);
                    startOrStopBoxAnimation(false);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure the popup still appears, showing zero, and the box returns to closed
                // so a later deputy change can count down again.
                showTreasureOpenDialog(0d);
                boxStatus = BOX_STATUS_CLOSE;
            }
        });
    }

    private void cancelBoxCountDown() {
        // Always lands on closed, whatever the prior status, and hides the label.
        boxStatus = BOX_STATUS_CLOSE;

        mViewHolder.tvMpBoxTime.setVisibility(View.GONE);
        if (scripBoxCountDown != null) {
            scripBoxCountDown.unsubscribe();
            scripBoxCountDown = null;
        }
    }

    /**
     * Full-screen popup with one tips line. ButterKnife routes taps on vg_main and iv_close to
     * hide.
     */
    class TreasureTipsDialog {

        @BindView(R.id.tv_tips)
        TextView tvTips;

        private View view;
        private CommonPopupWindow popupWindow;

        public TreasureTipsDialog(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.popup_live_voice_treasure_tips, null);
            ButterKnife.bind(this, view);
            popupWindow = new CommonPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick({R.id.vg_main, R.id.iv_close})
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity activity, String tips) {
            // Empty tips keep whatever text the view already shows.
            if (StringUtils.isNotEmpty(tips)) {
                tvTips.setText(tips);
            }
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Full-screen popup stating the amount gained, with the background image animating while it is
     * shown.
     */
    class TreasureOpenDialog {

        @BindView(R.id.iv_box_bg)
        ImageView ivBoxBg;
        @BindView(R.id.tv_tips)
        TextView tvTips;

        private View view;
        private CommonPopupWindow popupWindow;
        private Animation animation;

        public TreasureOpenDialog(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.popup_live_voice_open_treasure, null);
            ButterKnife.bind(this, view);
            popupWindow = new CommonPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);

            // The loaded animation runs for 5000 ms at constant speed.
            animation = AnimationUtils.loadAnimation(activity, R.anim.round_rotate);
            animation.setDuration(5_000);
            animation.setInterpolator(new LinearInterpolator());
        }

        @OnClick(R.id.vg_main)
        public void hide() {
            // Clears the animation so it does not keep running after the popup closes.
            ivBoxBg.clearAnimation();
            popupWindow.dismiss();
        }

        public void show(Activity activity, double mp) {
            // mp is formatted by MiscUtil.showMpCount before it is placed into the string
            // resource.
            tvTips.setText(activity.getString(R.string.live_tips_mp_get_from_treasure, MiscUtil.showMpCount(mp)));
            ivBoxBg.startAnimation(animation);
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
