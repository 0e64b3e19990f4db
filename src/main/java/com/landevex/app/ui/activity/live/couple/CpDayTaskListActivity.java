/*
 * Shows one day's couple tasks for a room and lets the user complete them. The task list is loaded
 * into cpTasks, which backs the adapter. Tapping a finished task opens a read-only popup. Tapping
 * an unfinished task first checks finish permission, then opens an image, video or audio post
 * screen or a popup with a finish menu. A task is marked finished either from that popup or when a
 * ChannelPostFinishEvent names a task in the current list; both paths then reload the list.
 */
package com.landevex.app.ui.activity.live.couple;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.ActTaskCheckFinishResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 情侣任务列表列表
 */
public class CpDayTaskListActivity extends BaseToolbarSwipBackActivity {
    private static final String LOG_TAG = "[CpDayTaskListActivity] ";

    private UserLogic mUserLogic;
    private ActLogic mActLogic; // 活动业务

    private Activity mActivity;
    private CpTaskListAdapter mTaskListAdapter;
    /**
     * The adapter is given this exact instance in initViews, so loads clear and refill it in
     * place; assigning a new list here would leave the adapter showing stale rows.
     */
    private List<CoupleTaskEntity> cpTasks = new ArrayList<>();
    private int sex;
    /**
     * Sent with every ActLogic call; it becomes 0 when the intent carries no room extra.
     */
    private long roomId;
    private int day;
    private boolean isCpUser = false;
    /**
     * When true, audio-type tasks show a message instead of opening the audio post screen.
     */
    private boolean isOnlineUser = false;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    /**
     * A single popup instance is created in initViews and reused for every task tapped.
     */
    private TaskActionDialog mTaskActionDialog;

    /* ----------------------------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cp_task_list);
        mActivity = this;

        setTitle(R.string.act_cp_task_list_title);

        mActLogic = LogicFactory.getActLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);

        roomId = getIntent().getLongExtra("extra_room_id", 0L);
        day = getIntent().getIntExtra("extra_day", 0);
        isCpUser = getIntent().getBooleanExtra("extra_is_cp_user", false);
        isOnlineUser = getIntent().getBooleanExtra("extra_is_online_user", false);
        sex = mUserLogic.loadLocalAccount().getSex();

        // Must run before refreshList, since the load callback calls mTaskListAdapter, which is
        // null until initViews creates it.
        initViews();

        refreshList();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity goes away; this relies on initViews having run
        // in onCreate.
        mTaskActionDialog.hide();
        super.onDestroy();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);

        mTaskListAdapter = new CpTaskListAdapter(cpTasks);
        mTaskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoupleTaskEntity taskInfo = (CoupleTaskEntity) adapter.getItem(position);
                CpDayTaskListActivity.this.handleTask(taskInfo);
            }
        });
        rvItemList.setAdapter(mTaskListAdapter);

        // 初始化popupWindow
        mTaskActionDialog = new TaskActionDialog(mActivity);
    }

    /**
     * 根据day刷新任务列表
     */
    private void refreshList() {
        mActLogic.coupleTaskListByDay(roomId, day, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                CoupleTaskListResultEntity cpTaskListResult = (CoupleTaskListResultEntity) result;
                onTaskListLoaded(cpTaskListResult);
            }

            private void onTaskListLoaded(CoupleTaskListResultEntity cpTaskListResult) {
                // A null result, a null list and an empty list are all treated alike: the list is
                // cleared so tasks from an earlier load do not linger.
                if (cpTaskListResult == null || cpTaskListResult.cpTasks == null || cpTaskListResult.cpTasks.size() <= 0) {
                    cpTasks.clear();
                    mTaskListAdapter.notifyDataSetChanged();
                    return;
                }

                cpTasks.clear();
                cpTasks.addAll(cpTaskListResult.cpTasks);
                mTaskListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String error) {
                // On failure the list keeps whatever it showed before; nothing is shown to the
                // user.
                Logger.d2(LOG_TAG, "[getTaskListByDay] error=" + error);
            }
        });
    }

    /**
     * 情侣任务格子
     */
    class CpTaskListAdapter extends BaseQuickAdapter<CoupleTaskEntity, BaseViewHolder> {
        public CpTaskListAdapter(List<CoupleTaskEntity> tasks) {
            super(R.layout.layout_cp_task_list_item, tasks);
        }


        @Override
        protected void convert(BaseViewHolder helper, CoupleTaskEntity item) {
            bindItem(helper, item);
        }

        /**
         * Both branches set the paint flags explicitly because rows are recycled: a row reused
         * from a finished task would otherwise keep its strike-through on an unfinished one.
         */
        protected void bindItem(BaseViewHolder helper, CoupleTaskEntity task) {
            helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(task.title));
            helper.setImageResource(R.id.iv_sign_finish, task.isFinished() ? R.drawable.task_finish : R.drawable.task_empty);

            TextView tvTitle = helper.getView(R.id.tv_title);
            if (task.isFinished()) {
                tvTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 加中划线 并去除锯齿
            } else {
                // This resets every paint flag except anti-aliasing, not only the strike-through.
                tvTitle.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
        }
    }

    /**
     * 处理任务点击
     */
    private void handleTask(final CoupleTaskEntity task) {
        // A finished task opens the popup without the bottom menu, so it cannot be finished twice
        // from here.
        if (task.isFinished()) {
            mTaskActionDialog.show(mActivity, task, false);
            return;
        }

        // Errors are logged and shown in a toast; a failed check opens nothing.
        mActLogic.checkFinishAuth(roomId, task.id, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                final ActTaskCheckFinishResultEntity checkResult = (ActTaskCheckFinishResultEntity) result;
                onFinishAuthChecked(checkResult);
            }

            // Routing by taskType: 2 opens image posting, 1 opens video posting, and 3 opens audio
            // posting unless isOnlineUser is set, in which case a message dialog appears. Any
            // other type opens the popup with its finish menu. Without permission the popup opens
            // with no menu; for example, taskType 3 without permission still only shows the
            // details.
            private void onFinishAuthChecked(ActTaskCheckFinishResultEntity checkResult) {
                // 是否有权限
                if (checkResult.hasFinishAuth) {
                    // 需上传图片
                    if (task.taskType == 2) {
                        // This path does not mark the task finished; that happens when a
                        // ChannelPostFinishEvent arrives carrying this task's id.
                        Navigator.getInstance().gotoPostChannelImageForLive(mActivity, roomId, task);

                    } else if (task.taskType == 1) {
                        Navigator.getInstance().gotoPostChannelVideoForLive(mActivity, roomId, task);

                    } else if (task.taskType == 3) {
                        // 在线用户不能发布音频
                        if (isOnlineUser) {
                            SimpleDialogUtils.showSimpleMessageDialog(mActivity, mActivity.getString(R.string.live_tips_unable_post_audio_by_online));
                        } else {
                            Navigator.getInstance().gotoPostChannelAudioForLive(mActivity, roomId, task);
                        }

                    } else {
                        // 默认不需上传文本图片 打开任务弹窗
                        mTaskActionDialog.show(mActivity, task, true);
                    }
                } else {
                    // 无权限 打开任务弹窗
                    mTaskActionDialog.show(mActivity, task, false);
                }
            }

            @Override
            public void onError(int code, String error) {
                Logger.d2(LOG_TAG, "[checkFinishAuth] error=" + error);
                ToastUtils.showToast(error);
            }
        });
    }


    /**
     * 任务操作弹窗
     */
    class TaskActionDialog {
        private View rootView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.vg_bottom_menu_container)
        ViewGroup vgBottomMenuContainer;

        /**
         * Set by show and read by doFinish; it stays null until show runs for the first time.
         */
        private CoupleTaskEntity task;

        public TaskActionDialog(Activity activity) {
            // Inflated with no parent, so the popup window's own size governs the layout instead
            // of the parent's.
            this.rootView = LayoutInflater.from(activity).inflate(R.layout.popup_cp_task_sign, null);
            ButterKnife.bind(this, this.rootView);
            // Sized to the full screen, so the vg_main root covers everything and a tap outside
            // the card closes the popup.
            this.popupWindow = new CommonPopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setType(2);
        }

        @OnClick(R.id.tv_finish)
        public void doFinish() {
            // Guards against a finish tap made before show has ever supplied a task.
            if (task == null) {
                return;
            }

            // Passes 0 as the post id, unlike the event path, which passes the id of the post that
            // completed the task.
            mActLogic.coupleTaskFinish(roomId, task.id, 0L, new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    final EmptyDataEntity signResult = (EmptyDataEntity) result;
                    onSignFinished(signResult);
                }

                private void onSignFinished(EmptyDataEntity signResult) {
                    // The list is reloaded so the row picks up its finished icon and
                    // strike-through.
                    hide();
                    refreshList();
                }

                @Override
                public void onError(int code, String error) {
                    // 操作失败了
                    ToastUtils.showToast(mActivity, R.string.live_cp_task_tips_fail_sign);
                    // On failure the popup still closes, but the list is not reloaded.
                    hide();
                }
            });
        }

        @OnClick({R.id.tv_quit, R.id.vg_main})
        public void hide() {
            popupWindow.dismiss();
        }

        public void show(Activity activity, CoupleTaskEntity task, boolean bottomMenu) {
            // Stored so a later finish tap acts on the task currently displayed.
            this.task = task;

            tvTitle.setText(StringUtils.ensureNotEmpty(task.title));
            tvDesc.setText(StringUtils.ensureNotEmpty(task.description));
            // The hour and minute are formatted separately with CLOCK_TIME_DF and then placed into
            // the notify-time string resource.
            String notifyTimeText = mActivity.getString(R.string.live_cp_task_notify_time, TimeUtils.CLOCK_TIME_DF.format(task.notifyHours), TimeUtils.CLOCK_TIME_DF.format(task.notifyMins));
            tvTime.setText(notifyTimeText);

            // GONE rather than INVISIBLE, so a read-only popup reserves no space for the finish
            // controls.
            vgBottomMenuContainer.setVisibility(bottomMenu ? View.VISIBLE : View.GONE);

            // 显示弹窗
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /* --------------------------------------- 帖子被发表 任务完成 */

    public void onEventMainThread(ChannelPostFinishEvent event) {
        Logger.d2(LOG_TAG, "[onEvent] event=" + event);

        PostEntity post = event.postInfo;

        // An event without a post is only logged.
        if (post != null) {
            long postId = post.postId;
            // The post's relatedId is treated as the id of the couple task the post completes.
            long taskId = post.relatedId;

            // 是否有任务
            if (hasTask(taskId)) {
                // Only tasks in the list now loaded are finished, so posts for other days or rooms
                // are ignored; the real post id is sent with the request.
                mActLogic.coupleTaskFinish(roomId, taskId, postId, new LogicCallback() {
                    @Override
                    public void onFinish(Object result) {
                        final EmptyDataEntity signResult = (EmptyDataEntity) result;
                        onTaskFinished(signResult);
                    }

                    private void onTaskFinished(EmptyDataEntity signResult) {
                        refreshList();
                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure only a toast is shown and the list is not reloaded, so the
                        // task still appears unfinished.
                        ToastUtils.showToast(mActivity, R.string.live_cp_task_tips_fail_sign);
                    }
                });
            }


        }
    }

    /**
     * A linear scan of cpTasks by id: with ids {5, 7}, a taskId of 7 returns true and 9 returns
     * false. While the list is empty, either before the first load or after an empty result, every
     * id returns false.
     */
    private boolean hasTask(long taskId) {
        for (CoupleTaskEntity task : cpTasks) {
            if (task.id == taskId) {
                return true;
            }
        }
        return false;
    }

}
