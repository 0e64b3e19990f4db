/*
 * Drives the room's mission bar and mission list popup in the live voice screen. init must run
 * before getMissionListByRoom, since it creates the mission logic and the popup and makes the bar
 * open the popup. getMissionListByRoom fetches the room's missions; a non-empty result may pop up
 * the list after two seconds, at most once a day per room, tracked in the locally stored RoomInfo.
 * It also shows the first title on the bar and, with several missions, rotates titles every ten
 * seconds, while an empty or null result hides the bar. mMissionList, missionIndex and
 * mCpTaskTimer are shared by fetches and the rotation timer, and onDestroy stops that timer.
 */
package com.landevex.app.ui.activity.live;

import rx.functions.Action1;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.RoomInfo;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.data.entity.mission.MissionListResultEntity;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MissionLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.MissionListAdapter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.rx.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class LiveMissionController {
    private static final String LOG_TAG = "[LiveMemberController] ";

    private LiveVoiceActivity mActivity;
    private LiveVoicePresenter mPresenter;
    private LiveVoiceViewHolder mViewHolder;

    private MissionLogic mMissionLogic;

    /**
     * Last non-empty list received; null until then and left unchanged by an empty result.
     */
    private List<MissionEntity> mMissionList;
    /**
     * Position in mMissionList of the title shown on the bar; reset to 0 for each new list.
     */
    private int missionIndex = 0;
    /**
     * Rotation subscription; each non-empty result unsubscribes the old one before deciding
     * whether to start another.
     */
    private Subscription mCpTaskTimer;
    private MissionListDialog mMissionListDialog;
    /**
     * Set by onDestroy and checked before a new rotation timer is started.
     */
    private boolean mDestroyed;

    /**
     * Only stores collaborators; init(activity) must follow, because mActivity, mMissionLogic and
     * the popup are set there.
     */
    public LiveMissionController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        this.mViewHolder = viewHolder;
        this.mPresenter = presenter;
    }

    public void init(LiveVoiceActivity activity) {
        this.mActivity = activity;

        mMissionLogic = LogicFactory.getMissionLogic(mActivity);
        // mActivity must be assigned first, because the popup's constructor uses it for the list's
        // layout manager.
        mMissionListDialog = new MissionListDialog(mActivity);

        mViewHolder.vgCpTaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMissionListDialog();
                ReportUtil.reportEvent(mActivity, "mission_bar");
            }
        });
    }

    /**
     * Stopping the timer alone is not enough; the flag also keeps a result arriving later from
     * starting a new one.
     */
    public void onDestroy() {
        mDestroyed = true;
        if(mCpTaskTimer != null) {
            mCpTaskTimer.unsubscribe();
        }
    }

    /**
     * The outcome arrives through the callback; onError only logs, so the bar keeps whatever state
     * it had.
     */
    public void getMissionListByRoom() {
        mMissionLogic.listByRoomId(mPresenter.getRoomId(), new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleMissionList((MissionListResultEntity)result);
            }

            @Override
            public void onError(int code, String reason) {
                Logger.d2(LOG_TAG, "fail to get mission list! reason=" + reason);
            }

            public void handleMissionList(final MissionListResultEntity result) {
                // A null result, null list or empty list all fall to the else branch, which hides
                // the bar and stops rotation.
                if(result != null && result.list != null && result.list.size() > 0) {

                    RoomInfo localRoomInfo = getLocalRoomInfo();
                    long lastMissionShowTime = localRoomInfo.getLastMissionShowTime();
                    long now = System.currentTimeMillis();
                    boolean needToPopup = true;
                    // Popup is skipped when a show time is recorded within the last 86,400,000 ms
                    // (24 h). Example: last shown at now minus 3 h is later than now minus 24 h,
                    // so no popup; a stored 0 counts as never shown.
                    if(lastMissionShowTime > 0 && lastMissionShowTime > (now - 1l * 24 * 60 * 60 *1000)) {
                        //到距离上次弹框时间大于1天
                        needToPopup = false;
                        Logger.d2(LOG_TAG, "no need to show mission list dialog!");
                    }

                    if(needToPopup) {
                        // Waits 2 seconds off the main thread, then shows the popup on the main
                        // thread unless the activity is finishing; exceptions are only printed.
                        Observable.timer(2, TimeUnit.SECONDS, rx.schedulers.Schedulers.newThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        try {
                                            if(!mActivity.isFinishing()) {
                                                mMissionListDialog.show(mActivity, result.list);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        // The time is saved when the popup is scheduled, not when it appears, so a
                        // popup skipped because the activity was finishing still counts for the
                        // day.
                        localRoomInfo.setLastMissionShowTime(System.currentTimeMillis());
                        saveLocalRoomInfo(localRoomInfo);
                    }

                    mMissionList = result.list;
                    mViewHolder.vgCpTaskContainer.setVisibility(View.VISIBLE);
                    missionIndex = 0;
                    // The list is known to be non-empty here, so index 0 exists.
                    MissionEntity mission = mMissionList.get(missionIndex);
                    mViewHolder.tvTaskTitle.setText(StringUtils.ensureNotEmpty(mission.title));

                    // Cancelling first keeps repeated fetches from running two rotations over the
                    // same index.
                    if(mCpTaskTimer != null) {
                        mCpTaskTimer.unsubscribe();
                    }
                    // A single mission needs no rotation, so its title stays fixed.
                    if(mMissionList.size() > 1 && !mDestroyed) {
                        mCpTaskTimer = Observable.interval(10, TimeUnit.SECONDS, rx.schedulers.Schedulers.newThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        showNextMission((Long)o);
                                    }

                                    public void showNextMission(Long aLong) {
                                        // Wraps around every ten seconds: with 3 missions the
                                        // index runs 1, 2, then (3 % 3) 0, and so on.
                                        missionIndex++;
                                        missionIndex = missionIndex % mMissionList.size();
                                        MissionEntity mission = mMissionList.get(missionIndex);
                                        mViewHolder.tvTaskTitle.setText(StringUtils.ensureNotEmpty(mission.title));
                                    }
                                });
                    }

                    //小任务新手引导
                    mViewHolder.showNewerTipsForTask();
                }else {
                    mViewHolder.vgCpTaskContainer.setVisibility(View.GONE);
                    if(mCpTaskTimer != null) {
                        mCpTaskTimer.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * Shows whatever list was stored last; does nothing before init has created the popup.
     */
    public void showMissionListDialog() {
        if(mMissionListDialog != null) {
            mMissionListDialog.show(mActivity, mMissionList);
        }
    }

    /**
     * Falls back to a fresh RoomInfo for the room when none is stored; it is only persisted
     * through saveLocalRoomInfo.
     */
    private RoomInfo getLocalRoomInfo() {
        long roomId = mPresenter.getRoomId();
        RoomInfo roomInfo = RepositoryFactory.createRoomInfoRepository().get(roomId);
        if(roomInfo == null) {
            roomInfo = RoomInfo.newInstance(roomId);
        }
        return roomInfo;
    }

    private void saveLocalRoomInfo(RoomInfo roomInfo) {
        RepositoryFactory.createRoomInfoRepository().insertOrUpdate(roomInfo);
    }

    /**
     * 房间任务列表
     */
    class MissionListDialog {
        private CommonPopupWindow popupWindow;
        private  View contentView;
        /**
         * Passed to the adapter at construction; show refills this same list before notifying the
         * adapter.
         */
        private List<MissionEntity> items = new ArrayList<>();

        @BindView(R.id.rv_item_list)
        RecyclerView rvItemList;
        private MissionListAdapter adapter;

        public MissionListDialog(Activity context) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_mission_list, null);
            // Binding fills rvItemList, which the lines below use and which is null before this
            // call.
            ButterKnife.bind(this, contentView);

            popupWindow = new CommonPopupWindow(contentView, -1, -1);
            popupWindow.setType(2);

            rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new MissionListAdapter(context, items);
            rvItemList.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the tapped mission's detail page using its id and uid, then reports
                    // the click.
                    MissionEntity mission = (MissionEntity) adapter.getItem(position);
                    Navigator.getInstance().gotoMissionDetail(mActivity, mission.id, mission.uid);
                    ReportUtil.reportEvent(mActivity, "mission_detail_room");
                }
            });
        }

        /**
         * Bound by the view binder to both vg_main and iv_close, so tapping the backdrop or the
         * close icon dismisses the popup.
         */
        @OnClick({R.id.vg_main, R.id.iv_close})
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity context, List<MissionEntity> list) {
            // Replaces the contents rather than appending; list must not be null, since addAll
            // rejects null.
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();

            // Anchored to the activity's content view with gravity 0 and offsets 0, 0.
            popupWindow.showAtLocation(AndroidUtil.getContentView(context), 0, 0, 0);
        }
    }

    /**
     * 任务列表适配器
     */
    public class MissionItemListAdapter extends BaseQuickAdapter<MissionEntity, BaseViewHolder> {
        public MissionItemListAdapter(@Nullable List<MissionEntity> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MissionEntity newItem) {
        }
    }
}
