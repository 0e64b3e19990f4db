/*
 * Runs the couple (CP) activity features of a voice live room. It shows a sign-in popup when the
 * server asks for one and rotates the day's couple tasks in a banner. It also reacts to activity
 * status and pairing result messages and opens the pairing-result, sign-in and bottom-menu popups.
 * The constructor stores only the view holder and presenter, so init must run next to set the
 * activity and logic objects that the other instance methods use. Two RxJava interval timers, task
 * rotation and pairing reveal, update views on the main thread, and onDestroy cancels both.
 */
package com.landevex.app.ui.activity.live;

import rx.functions.Action1;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.BooleanResultEntity;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.LiveCpPairEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomMakePairResultEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.entity.live.LiveActResultMsg;
import com.landevex.app.message.entity.live.LiveActStatusMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.PopupOption;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.vo.RoomActTmplVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;

/**
 * CP 活动相关的 Controller
 */
public class LiveCpActController {

    private final static String LOG_TAG = "[LiveCpActController] ";

    /**
     * Set by init, not the constructor, and used for strings, toasts, dialogs and the pair
     * adapter.
     */
    private LiveVoiceActivity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    private LiveLogic mLiveLogic;
    private ActLogic mActLogic;

    /**
     * Both dialogs are created on first show and reused afterwards, so their views, adapter and
     * timer persist between shows.
     */
    private ActPairResultDialog mActPairResultDialog;
    private CpSignInDialog mCpSignInDialog;

    /**
     * Built lazily in showCpRoomBottomMenuDialog from a string array. This is a PopupOption, not
     * an instance of the CpRoomBottomMenuDialog class below.
     */
    private PopupOption mCpRoomBottomMenuDialog;

    /**
     * These three are shared between getTaskListByDay and its timer callback: the fetched tasks,
     * the subscription that rotates them, and the index of the task whose title is on screen.
     */
    private List<CoupleTaskEntity> mCpTasks;
    private Subscription mCpTaskTimer;
    private int cpTaskIndex = 0;

    public LiveCpActController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        this.mViewHolder = viewHolder;
        this.mPresenter = presenter;
    }

    /**
     * Full-screen popup listing pairing results. With several pairs it reveals them one row at a
     * time behind a loading animation; with a single pair it shows the result at once.
     */
    class ActPairResultDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.lv_items)
        ListView lvItems;

        @BindView(R.id.iv_loading)
        ImageView ivLoading;

        @BindView(R.id.tv_loading_tips)
        TextView tvLoadingTips;

        private AnimationDrawable loadingAnim;

        private CpPairAdapter pairAdapter;


        /**
         * This interval subscription drives the step-by-step reveal. It is cancelled in hide and
         * before each new show, so a new show does not run alongside an old reveal.
         */
        private Subscription loadingTimer;

        /**
         * Number of rows shown so far during a reveal; reset to zero at the start of each
         * multi-pair show.
         */
        private int revealedCount = 0;

        public ActPairResultDialog(Activity activity) {
            rootView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_live_cp_act_result, null);
            // Binding fills tvTitle, lvItems, ivLoading and tvLoadingTips, which the lines below
            // read, so it has to come first.
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);

            // Built from the controller's mActivity, which init sets.
            pairAdapter = new CpPairAdapter(mActivity);

            lvItems.setAdapter(pairAdapter);
            // The image's drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            loadingAnim = (AnimationDrawable) ivLoading.getDrawable();
        }

        /**
         * Also called on taps on vg_main. Dismisses the popup, cancels any running reveal and
         * parks the animation on frame index 2, the same frame used when a reveal ends.
         */
        @OnClick(R.id.vg_main)
        public void hide() {
            popupWindow.dismiss();
            if (loadingTimer != null) {
                loadingTimer.unsubscribe();
            }
            loadingAnim.stop();
            loadingAnim.selectDrawable(2);
        }

        /**
         * Sets the title and shows the popup first, then cancels any earlier reveal. Null or empty
         * pairs leave the list and loading tip as the previous show left them. A single pair fills
         * the list at once with the completion tip. Several pairs clear the list and start the
         * timer.
         */
        public void show(Activity activity, String title, List<LiveCpPairEntity> pairs) {
            tvTitle.setText(StringUtils.ensureNotEmpty(title));
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
            if (loadingTimer != null) {
                loadingTimer.unsubscribe();
            }
            if (pairs != null && pairs.size() > 0) {
                if (pairs.size() == 1) { // 如果只有一个配对结果，则不走动画逐步显示的逻辑
                    loadingAnim.stop();
                    loadingAnim.selectDrawable(2);
                    tvLoadingTips.setText(mActivity.getString(R.string.live_cp_tips_make_pair_complete));
                    pairAdapter.setPairs(pairs);
                    pairAdapter.notifyDataSetChanged();
                } else {
                    revealedCount = 0;
                    loadingAnim.start();
                    pairAdapter.clearPairs();
                    // Interval emits its first tick two seconds after subscribing. Ticks are
                    // produced on a new thread and delivered on the main thread before touching
                    // views.
                    tvLoadingTips.setText(mActivity.getString(R.string.live_cp_tips_make_pair_start));
                    // 每隔2秒往列表里面追加一个item
                    loadingTimer = Observable.interval(2, TimeUnit.SECONDS, Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Example with three pairs: ticks at 2, 4 and 6 seconds show
                                    // 1, 2 and 3 rows. The tick at 8 seconds makes revealedCount
                                    // 4, which exceeds 3, so the timer and animation stop and the
                                    // completion tip appears.
                                    revealedCount += 1;
                                    if (revealedCount > pairs.size()) {
                                        if (loadingTimer != null) {
                                            loadingTimer.unsubscribe();
                                        }
                                        loadingAnim.stop();
                                        loadingAnim.selectDrawable(2);
                                        tvLoadingTips.setText(mActivity.getString(R.string.live_cp_tips_make_pair_complete));
                                    } else {
                                        // Replaces the adapter contents with the first
                                        // revealedCount pairs. setPairs does not notify, so the
                                        // explicit notify is needed.
                                        pairAdapter.setPairs(pairs.subList(0, revealedCount));
                                        pairAdapter.notifyDataSetChanged();
                                    }
                                    // Scrolls to the newest row on every tick, including the final
                                    // one, so the last revealed pair stays in view.
                                    lvItems.setSelection(pairAdapter.getCount() - 1);
                                }
                            });
                }
            }
        }
    }

    /**
     * Must run before the other instance methods. Applies room-type UI, and for a CP room asks the
     * server whether to show the sign-in popup. Errors from that request are only logged.
     */
    public void init(LiveVoiceActivity activity) {
        this.mActivity = activity;
        this.mLiveLogic = LogicFactory.getLiveLogic(activity);
        this.mActLogic = LogicFactory.getActLogic(activity);
        setUiByRoomInfo();
        if (mPresenter.isCpRoom()) {
            this.mLiveLogic.roomNeedShowCpSignIn(mPresenter.getRoomId(),
                    new LogicCallback() {
                        @Override
                        public void onFinish(Object object) {
                            handleSignInStatus((BooleanResultEntity) object);
                        }

                        @Override
                        public void onError(int errCode, String error) {
                            Logger.d2(LOG_TAG, "[init] roomNeedShowCpSignIn error=" + error);
                        }

                        // A true status opens the sign-in popup. Any exception while reading the
                        // result, such as a null result, is swallowed, so no popup appears.
                        public void handleSignInStatus(BooleanResultEntity result) {
                            try {
                                if (result.status) {
                                    showCpSignInDialog();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Room type 2 switches the view holder to the CP room layout. A null room or any other type
     * leaves the views unchanged.
     */
    private void setUiByRoomInfo() {
        RoomEntity room = mPresenter.getRoomOnlyInfo();
        if (room != null) {
            if (room.type == 2) {
                mViewHolder.setUiForRoomCp(room);
            } else {
                int pubActAuth = room.pubActAuth;
            }
        }
    }

    /**
     * Computes the day number from the room's createTime with TimeUtils.calStartDays and requests
     * that day's couple tasks for this room.
     */
    public void getTaskListByDay() {
        RoomEntity room = mPresenter.getRoomOnlyInfo();
        long roomId = room.id;
        int currentDay = TimeUtils.calStartDays(room.createTime);
        mActLogic.coupleTaskListByDay(roomId,
                currentDay,
                new LogicCallback() {
                    @Override
                    public void onFinish(Object object) {
                        handleTaskList((CoupleTaskListResultEntity) object);
                    }

                    @Override
                    public void onError(int errCode, String error) {
                        Logger.d2(LOG_TAG, "[getTaskListByDay] error=" + error);
                    }

                    public void handleTaskList(CoupleTaskListResultEntity result) {
                        if (result != null && result.cpTasks != null
                                && result.cpTasks.size() > 0) {
                            // A non-empty list shows the banner from the first task. Any previous
                            // rotation is cancelled before a new one may start, so repeated calls
                            // do not stack timers.
                            mCpTasks = result.cpTasks;
                            mViewHolder.vgCpTaskContainer.setVisibility(View.VISIBLE);
                            cpTaskIndex = 0;
                            CoupleTaskEntity cpTask = mCpTasks.get(cpTaskIndex);
                            mViewHolder.tvTaskTitle.setText(StringUtils.ensureNotEmpty(cpTask.title));
                            if (mCpTaskTimer != null) {
                                mCpTaskTimer.unsubscribe();
                            }
                            // One task needs no rotation; with more, the title changes every ten
                            // seconds.
                            if (mCpTasks.size() > 1) {
                                mCpTaskTimer = Observable.interval(10, TimeUnit.SECONDS, Schedulers.newThread())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber() {
                                            @Override
                                            public void onNext(Object o) {
                                                advanceTask((Long) o);
                                            }

                                            public void advanceTask(Long aLong) {
                                                // Wraps with modulo, so with three tasks the index
                                                // goes 1, 2, 0, 1 and the banner cycles until
                                                // unsubscribed. The tick value is not used.
                                                cpTaskIndex += 1;
                                                cpTaskIndex = cpTaskIndex % mCpTasks.size();
                                                CoupleTaskEntity cpTask = mCpTasks.get(cpTaskIndex);
                                                mViewHolder.tvTaskTitle.setText(StringUtils.ensureNotEmpty(cpTask.title));
                                            }
                                        });
                            }
                            mViewHolder.showNewerTipsForTask();
                        } else {
                            // A null or empty result hides the banner and stops rotation, but
                            // mCpTasks keeps its old list.
                            mViewHolder.vgCpTaskContainer.setVisibility(View.GONE);
                            if (mCpTaskTimer != null) {
                                mCpTaskTimer.unsubscribe();
                            }
                        }
                    }
                });
    }

    /**
     * Hiding the pair dialog also cancels its reveal timer; the task rotation timer is cancelled
     * separately. Neither dialog reference is cleared.
     */
    public void onDestroy() {
        if (mActPairResultDialog != null) {
            mActPairResultDialog.hide();
        }
        if (mCpTaskTimer != null) {
            mCpTaskTimer.unsubscribe();
        }
    }

    /**
     * Messages for another room are dropped. Otherwise the presenter's room info is updated from
     * the message and the room UI is reapplied before the activity list is touched.
     */
    public void onMessage(LiveActStatusMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg);
        if (mPresenter.getRoomId() != msg.roomId) {
            Logger.d2(LOG_TAG, "ignore LiveActStatusMsg due to invalid room id!");
            return;
        }
        mPresenter.updateRoomInfo(msg);
        setUiByRoomInfo();
        // Status 2 reloads the whole activity list from the server. Status -1 or 6 marks the
        // matching entry finished, and any other status is copied into it. Only the first entry
        // with the message's actId changes, and the adapter refreshes only if one matched.
        if (msg.actStatus != 2) {
            boolean isFinish = msg.actStatus == -1
                    || msg.actStatus == 6;

            // 更新活动列表
            boolean statusChanged = false;
            List<RoomActTmplVO> actTmplList = mViewHolder.mActTmplListAdapter.getData();
            for (RoomActTmplVO actTmpl : actTmplList) {
                if (actTmpl.actId != msg.actId) {
                    continue;
                }
                if (isFinish) {
                    actTmpl.setFinishStatus();
                } else {
                    actTmpl.status = msg.actStatus;
                }
                statusChanged = true;
                break;
            }
            if (statusChanged) {
                mViewHolder.mActTmplListAdapter.notifyDataSetChanged();
            }
        } else {
            // 强制刷新整个活动列表
            mPresenter.executeGetRoomActStatusList(mPresenter.getRoomId());
        }
    }

    /**
     * Shows the pairing dialog only when both the room id and the activity id match the
     * presenter's current ones.
     */
    public void onMessage(LiveActResultMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg);
        if (mPresenter.getRoomId() != msg.roomId) {
            Logger.d2(LOG_TAG, "ignore LiveActStatusMsg due to invalid room id!");
            return;
        }
        if (mPresenter.getActId() != msg.actId) {
            Logger.d2(LOG_TAG, "ignore LiveActStatusMsg due to invalid room id!");
            return;
        }
        showActPairResultDialog(msg.actTitle, msg.pairResult);
    }

    /**
     * actId 0 or status 5 always opens the template list. Statuses 2 and 3 open the same apply screen
     * and report the same event. Status 4 opens the result screen, and any other status does nothing.
     */
    public static void doActCp(Activity activity, long actId, int status, long roomId, boolean isOwner) {
        if (actId == 0 || status == 5) {
            Navigator.getInstance().gotoCoupleTaskTmplList(activity, roomId, isOwner);
        } else {
            if (status == 2) {
                Navigator.getInstance().gotoCoupleApply(activity, actId, isOwner, false);
                ReportUtil.reportEvent(activity, "cp_apply_click");
            } else if (status == 3) {
                Navigator.getInstance().gotoCoupleApply(activity, actId, isOwner, false);
                ReportUtil.reportEvent(activity, "cp_apply_click");
            } else if (status == 4) {
                Navigator.getInstance().gotoCoupleResult(activity, actId, isOwner);
                ReportUtil.reportEvent(activity, "cp_result_click");
            }
        }
    }

    /**
     * actId is read before the confirm dialog opens and captured by the callback. Only the
     * positive button sends the pairing request, and success just shows a toast. The result list
     * is displayed by showActPairResultDialog, which onMessage calls for result messages.
     */
    public void doActMakePair() {
        final long actId = mPresenter.getRoomOnlyInfo().actId;
        SimpleDialogUtils.showCustomConfirmDialog(mActivity,
                mActivity.getString(R.string.live_cp_tips_make_pair_title),
                mActivity.getString(R.string.live_cp_tips_make_pair_content),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        ActLogic actLogic = LogicFactory.getActLogic(mActivity);
                        actLogic.actMakePair(actId,
                                new LogicCallback() {
                                    @Override
                                    public void onFinish(Object object) {
                                        handleMakePairResult((RoomMakePairResultEntity) object);
                                    }

                                    @Override
                                    public void onError(int errCode, String error) {
                                        ToastUtils.showToast(mActivity, error);
                                    }

                                    public void handleMakePairResult(RoomMakePairResultEntity result) {
                                        // 显示提示，成功了进行配对，等待匹配结果通知
                                        ToastUtils.showToast(mActivity, "配对成功，请在房间内等待匹配结果！");
                                    }
                                });
                        // The confirm dialog closes right after the request is sent, without
                        // waiting for its callback.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Online users only see a message. Anyone else first has the current room closed and then
     * enters the base room id taken from the presenter.
     */
    public void enterBaseRoom() {
        if (mPresenter.isOnlineUser()) {
            SimpleDialogUtils.showSimpleMessageDialog(mActivity, mActivity.getString(R.string.live_tips_unable_enter_base_room));
        } else {
            // 关闭当前直播间页面后，进入公共直播间
            mActivity.onClickCloseRoom();
            long baseRoomId = mPresenter.getBaseRoomId();
            LiveService.getInstance().enterRoomNormally(mActivity, baseRoomId);
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards, so each new result replaces the
     * previous list and cancels its reveal.
     */
    public void showActPairResultDialog(String title, List<LiveCpPairEntity> pairs) {
        if (mActPairResultDialog == null) {
            mActPairResultDialog = new ActPairResultDialog(mActivity);
        }
        mActPairResultDialog.show(mActivity, title, pairs);
    }

    /**
     * Same lazy create-then-reuse pattern as the pairing dialog.
     */
    public void showCpSignInDialog() {
        if (mCpSignInDialog == null) {
            mCpSignInDialog = new CpSignInDialog(mActivity);
        }
        mCpSignInDialog.show(mActivity);
    }

    /**
     * Menu labels come from the live_cp_room_bottom_menu array. In this listener index 0 enters
     * the base room and other indexes do nothing.
     */
    public void showCpRoomBottomMenuDialog() {
        if (mCpRoomBottomMenuDialog == null) {
            List<String> items = Arrays.asList(mActivity.getResources().getStringArray(R.array.live_cp_room_bottom_menu));
            mCpRoomBottomMenuDialog = new PopupOption(mActivity,
                    items,
                    new PopupOption.ActionListener() {
                        @Override
                        public void clickIndex(int index) {
                            if (index == 0) {
                                enterBaseRoom();
                            }
                        }
                    });
        }
        mCpRoomBottomMenuDialog.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sign-in popup. doSign sends the sign-in for the current room and closes the popup on success
     * or error, showing a toast only on success.
     */
    class CpSignInDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        public CpSignInDialog(Activity activity) {
            rootView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_live_cp_sign_in, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick(R.id.tv_sign)
        void doSign() {
            long roomId = mPresenter.getRoomId();
            mLiveLogic.roomCpSignIn(roomId,
                    new LogicCallback() {
                        @Override
                        public void onFinish(Object object) {
                            handleSignInSuccess((EmptyDataEntity) object);
                        }

                        @Override
                        public void onError(int errCode, String error) {
                            hide();
                        }

                        public void handleSignInSuccess(EmptyDataEntity result) {
                            ToastUtils.showToast(mActivity, R.string.live_cp_tips_sign_in_success);
                            hide();
                        }
                    });
        }

        @OnClick(R.id.vg_main)
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity activity) {
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Bottom-anchored menu popup with full width, content height and the PopupAnim animation
     * style.
     */
    class CpRoomBottomMenuDialog {

        private View rootView;
        private CommonPopupWindow popupWindow;

        public CpRoomBottomMenuDialog(Activity activity) {
            rootView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_live_cp_room_bottom_menu, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setType(2);
            popupWindow.setAnimationStyle(R.style.PopupAnim); //设置动画
        }

        @OnClick(R.id.tv_enter_base_room)
        public void onClickEnterBaseRoom() {
            enterBaseRoom();
        }

        @OnClick(R.id.tv_quit)
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity activity) {
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Row adapter for the pair list. setPairs and addPair change data without notifying, so
     * callers must notify. clearPairs notifies by itself, but only when it actually removed rows.
     */
    class CpPairAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<LiveCpPairEntity> pairs = new ArrayList<>();

        public CpPairAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void clearPairs() {
            if (pairs.size() > 0) {
                pairs.clear();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Copies the given elements into the adapter's own list, so later changes to the caller's
         * list or sublist do not affect it.
         */
        public void setPairs(List<LiveCpPairEntity> newPairs) {
            pairs.clear();
            pairs.addAll(newPairs);
        }

        public void addPair(LiveCpPairEntity pair) {
            pairs.add(pair);
        }

        @Override
        public int getCount() {
            return pairs.size();
        }

        @Override
        public Object getItem(int position) {
            return pairs.get(position);
        }

        /**
         * Uses the position as the id, so ids shift whenever the data changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: child views are looked up once per inflated row and reused
         * through the row's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PairItemHolder holder;
            if (convertView == null) {
                holder = new PairItemHolder();
                convertView = inflater.inflate(R.layout.layout_live_cp_pair_item, null);
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.tvPercent = (TextView) convertView.findViewById(R.id.tv_percent);
                holder.ivOtherAvatar = (ImageView) convertView.findViewById(R.id.iv_other_avatar);
                holder.tvOtherNickname = (TextView) convertView.findViewById(R.id.tv_other_nickname);
                convertView.setTag(holder);
            } else {
                holder = (PairItemHolder) convertView.getTag();
            }
            LiveCpPairEntity pair = (LiveCpPairEntity) getItem(position);
            if (pair == null) {
                return null;
            }
            holder.tvNickname.setText(StringUtils.ensureNotEmpty(pair.nickName));
            ImageViewUtils.displayAvatra80(pair.avatarUrl, holder.ivAvatar);
            holder.tvPercent.setText(StringUtils.ensureNotEmpty(pair.pairPercent));
            holder.tvOtherNickname.setText(StringUtils.ensureNotEmpty(pair.otherNickName));
            ImageViewUtils.displayAvatra80(pair.otherAvatarUrl, holder.ivOtherAvatar);
            return convertView;
        }
    }

    class PairItemHolder {
        public ImageView ivAvatar;
        public TextView tvNickname;
        public TextView tvPercent;
        public ImageView ivOtherAvatar;
        public TextView tvOtherNickname;
    }

    /**
     * Collects template ids of non-CP templates that have a running activity. The task list opens
     * only if at least one id was found; otherwise nothing happens.
     */
    public void showRoomTaskList() {
        List<RoomActTmplVO> actTmplList = mViewHolder.mActTmplListAdapter.getData();
        ArrayList<Long> tmplIds = new ArrayList<>();
        for (RoomActTmplVO vo : actTmplList) {
            if (vo.isCpType()) {
                continue;
            }
            if (vo.hasRunningAct()) {
                tmplIds.add(vo.taskTmplId);
            }
        }
        if (tmplIds.size() > 0) {
            RoomEntity room = mPresenter.getRoomOnlyInfo();
            long roomId = room.id;
            Navigator.getInstance().gotoActTaskList(mActivity, roomId, room, tmplIds);
        }
    }
}
