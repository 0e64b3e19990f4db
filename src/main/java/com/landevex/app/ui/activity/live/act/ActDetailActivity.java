/*
 * Shows one activity's detail page: a header with cover, title, description and two tabs, above a
 * list holding either the activity's tasks grouped by day or each participant's completion rate.
 * onCreate reads the template, ids and owner flag from the intent, builds the header and adapter,
 * then requests the detail, finish list and task list through ActLogic. Callbacks store results in
 * cpTasks and taskFinishList and rebuild the shared taskVOList through convertData or
 * convertTaskFinishData, each of which acts only when currentPos matches its tab. The join, share,
 * cancel and per-row option actions call ActLogic and reload the finish list on success.
 */
package com.landevex.app.ui.activity.live.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.ActTaskFinishEntity;
import com.landevex.app.data.entity.live.ActTaskFinishResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.RoomActDetailResultEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.event.ActJoinSuccessEvent;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.PopupOptionV2;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.RoomActTmplVO;

import java.util.ArrayList;
import java.util.List;

public class ActDetailActivity extends BaseToolbarSwipBackActivity {

    private LayoutInflater mInflater;
    private HeadViewHolder headViewHolder;
    private ActDetailActivity.TaskAdapter taskAdapter;
    private Activity mActivity;
    /**
     * Rows shown by taskAdapter; both tabs rebuild this same list in place, since the adapter was
     * given this instance.
     */
    private List<TaskVO> taskVOList;

    @BindView(R.id.rv_task_list)
    RecyclerView recyclerViewTaskList;

    private List<ActTaskFinishEntity> taskFinishList;

    /**
     * Day of the activity that is in progress, counted from 1, or 0 before the start time; set in
     * loadActData.
     */
    private int currentDay;
    private int totalDay;
    /**
     * Last task list from the server, kept so switching back to the task tab can redraw before the
     * reload returns.
     */
    private List<CoupleTaskEntity> cpTasks;

    private String mPageContext;
    private RoomActTmplVO roomActTmplVO;
    private long roomId;
    private long actId;
    private String shareTitle;
    private boolean isOwner;
    /**
     * Current user's id, compared with row uids to decide which options a participant row offers.
     */
    private long localUid;

    private ActLogic actLogic;

    private RoomActEntity roomActEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        // Views must be bound here, before recyclerViewTaskList is used below.
        ButterKnife.bind(this);

        mActivity = this;
        mInflater = mActivity.getLayoutInflater();
        roomActTmplVO = (RoomActTmplVO)getIntent().getSerializableExtra("extra_room_act_tmpl");
        actId = getIntent().getLongExtra("extra_act_id",0);
        roomId = getIntent().getLongExtra("extra_room_id",0);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);

        // The template may be absent; shareTitle then stays null until loadActData supplies one.
        if (null != roomActTmplVO) {
            shareTitle = roomActTmplVO.shareTitle;
        }

        cpTasks = new ArrayList<>();
        taskVOList = new ArrayList<>();

        taskFinishList = new ArrayList<>();
        actLogic = LogicFactory.getActLogic(this);

        // Inflated without a parent and handed to the adapter as its header, so it scrolls with
        // the rows.
        View headerView = getLayoutInflater().inflate(R.layout.layout_act_detail_head, null,false);
        headViewHolder = new HeadViewHolder(headerView);

        taskAdapter = new ActDetailActivity.TaskAdapter(taskVOList);
        taskAdapter.setHeaderView(headerView);

        // Child clicks come only from rl_operate, which bindItem registers on finish rows alone.
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_operate) {
                    onClickOption(position);
                }

            }
        });

        recyclerViewTaskList.setAdapter(taskAdapter);
        recyclerViewTaskList.setLayoutManager(new LinearLayoutManager(this));

        setTitle(shareTitle);
        // Fills the header from the intent template now; loadActData later overwrites it with the
        // loaded entity.
        headViewHolder.updateHead(roomActTmplVO);

        // selectTab(0) then starts the task-list request; convertData leaves the rows untouched
        // while cpTasks is still empty.
        loadActData();
        loadTaskFinishData();

        selectTab(0);

        localUid = LogicFactory.getUserLogic(this).getLocalUid();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets a menu; other users see none.
        if (isOwner) {
            getMenuInflater().inflate(R.menu.menu_act_cancel, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_act_edit_task:
                // Passes the total and current day set by loadActData; both are still 0 if that
                // request has not finished.
                Navigator.getInstance().gotoCoupleTaskList(this,actId, totalDay, currentDay);
                break;

            case R.id.action_act_cancel:
                // Cancelling asks for confirmation first; cancelAct runs only on the positive
                // button.
                SimpleDialogUtils.showCustomConfirmDialog(this, "确定取消本次活动？", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        cancelAct();
                    }
                });
                break;
            default:
                break;
        }

        return false;
    }

    @OnClick(R.id.rl_join)
    void onClickJoin() {
        // Joins with 0 as the second argument. On success the ranking is reloaded, then the share
        // screen opens and an event is reported, both under the same tag.
        actLogic.actJoin(actId, 0, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity entity) {
                handleSuccess(entity);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }

            public void handleSuccess(EmptyDataEntity entity) {
                ToastUtils.showToast("报名成功");
                loadTaskFinishData();
                Navigator.getInstance().gotoActJoinSuccessShare(ActDetailActivity.this, shareTitle, roomId,"after_join_mission_event");
                ReportUtil.reportEvent(ActDetailActivity.this, "after_join_mission_event");
            }

        });
    }

    @OnClick(R.id.rl_share)
    void onClickShare() {
        Navigator.getInstance().gotoActJoinSuccessShare(ActDetailActivity.this, shareTitle, roomId,"mission_event_invite");
    }

    /**
     * A join elsewhere refreshes the ranking; a finished channel post (see the next handler)
     * refreshes the task list.
     */
    public void onEvent(ActJoinSuccessEvent event) {
        loadTaskFinishData();
    }

    public void onEvent(ChannelPostFinishEvent event) {
        loadTaskListData();
    }


    /**
     * On success the page closes with finish(); on error only a toast is shown.
     */
    private void cancelAct() {
        actLogic.actCancel(this.actId, new LogicCallback() {
            @Override
            public void onFinish(Object o) {
                handleSuccess((EmptyDataEntity)o);
            }

            @Override
            public void onError(int i, String message) {
                ToastUtils.showToast(message);
            }

            public void handleSuccess(EmptyDataEntity res) {
                ToastUtils.showToast("活动取消成功");
                finish();
            }
        });
    }

    /**
     * position indexes taskVOList directly and the row is read as a finish row. The user's own row
     * offers only quitting; on another user's row the owner may open that user's page or remove
     * them. Anyone else gets no popup, matching bindItem hiding rl_operate for them.
     */
    private void onClickOption(int position) {
        TaskVO taskVO = taskVOList.get(position);
        ActTaskFinishEntity finishEntity = taskVO.taskFinishEntity;
        if(finishEntity.uid ==localUid ){
            List<String> items = new ArrayList<>();
            items.add("退出报名");
            new PopupOptionV2().show(this, items, new PopupOptionV2.ActionListener() {
                @Override
                public void clickIndex(int index) {
                    // Index 0 is the only option, quitting; success reloads the ranking.
                    if (index == 0) {
                        actLogic.actQuit(actId, 0L, new LogicCallback() {
                            @Override
                            public void onFinish(Object o) {
                                handleSuccess((EmptyDataEntity) o);
                            }

                            public void handleSuccess(EmptyDataEntity entity) {
                                loadTaskFinishData();
                            }

                            @Override
                            public void onError(int i, String message) {
                                ToastUtils.showToast(message);
                            }
                        });
                    }
                }
            });

        }else if(isOwner){
            List<String> items = new ArrayList<>();
            items.add("进入个人主页");
            items.add("移除报名资格");
            new PopupOptionV2().show(this, items, new PopupOptionV2.ActionListener() {
                @Override
                public void clickIndex(int index) {
                    // Index 0 opens the participant's page; index 1 removes them and reloads the
                    // ranking.
                    if (index == 0) {
                        Navigator.getInstance().gotoUserPage(ActDetailActivity.this, finishEntity.uid, finishEntity.avatarUrl, finishEntity.nickName);
                    }else if(index == 1){
                        actLogic.actRemoveJoinUser(actId,0L, finishEntity.uid, new LogicCallback() {
                            @Override
                            public void onFinish(Object o) {
                                handleSuccess((EmptyDataEntity) o);
                            }

                            public void handleSuccess(EmptyDataEntity entity) {
                                loadTaskFinishData();
                            }

                            @Override
                            public void onError(int i, String message) {
                                ToastUtils.showToast(message);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Non-static inner class, so its tab listener can set currentPos and call selectTab on the
     * activity.
     */
    public class HeadViewHolder {
        @BindView(R.id.iv_cover)
        ImageView imageViewCover;
        @BindView(R.id.tv_title)
        TextView textViewTitle;
        @BindView(R.id.tv_desc)
        TextView textViewDesc;
        @BindView(R.id.tl_tabs)
        TabLayout tlTabs;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Tabs are added before the listener is attached, so the first tab being selected on
            // add triggers no callback; onCreate calls selectTab(0) itself.
            String[] tabs = new String[] {"任务", "任务完成率排名"};
            this.tlTabs.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabs.length; i++) {
                this.tlTabs.addTab(this.tlTabs.newTab().setText(tabs[i]));
            }

            tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // currentPos must change before selectTab, because the convert methods ignore
                    // calls for a tab that is not current.
                    currentPos = tab.getPosition();
                    selectTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        /**
         * The intent template may be null, so this overload tolerates it; the entity overload
         * below expects a loaded entity.
         */
        private void updateHead(RoomActTmplVO tmplVO) {
            if (tmplVO == null) {
                return;
            }

            textViewTitle.setText(tmplVO.title);
            textViewDesc.setText(tmplVO.description);
            ImageViewUtils.displayImg(tmplVO.coverUrl, imageViewCover);
        }

        private void updateHead(RoomActEntity roomAct) {
            textViewTitle.setText(roomAct.title);
            textViewDesc.setText(roomAct.description);
            ImageViewUtils.displayImg(roomAct.coverUrl, imageViewCover);
        }
    }

    /**
     * Maps each TaskVO item type to its row layout; convert casts each item and dispatches to
     * bindItem.
     */
    private class TaskAdapter extends BaseMultiItemQuickAdapter
    {
        public TaskAdapter(@Nullable List<TaskVO> data) {
            super(data);
            addItemType(TaskVO.ITEM_TYPE_TASK, R.layout.layout_act_detail_preview_task_item);
            addItemType(TaskVO.ITEM_TYPE_TASK_FINISH, R.layout.layout_act_detail_task_finish_item);
            addItemType(TaskVO.ITEM_TYPE_TASK_HEAD, R.layout.layout_act_detail_preview_task_section_item);
            addItemType(TaskVO.ITEM_TYPE_TASK_DAY, R.layout.layout_act_task_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (TaskVO) item);
        }

        protected void bindItem(BaseViewHolder helper, final TaskVO vo) {
            if (vo.getItemType() == TaskVO.ITEM_TYPE_TASK) {
                helper.setText(R.id.tv_title, vo.coupleTaskEntity.title);
            } else if (vo.getItemType() == TaskVO.ITEM_TYPE_TASK_FINISH) {
                // Percent text and progress both use the rate cast to int, so a fractional rate
                // such as 87.6 shows as 87%. The option button is visible for the owner or on the
                // user's own row.
                helper.setText(R.id.tv_nickname, vo.taskFinishEntity.nickName)
                        .setText(R.id.tv_percent, String.format("%d%%", (int)vo.taskFinishEntity.finishRate))
                        .setVisible(R.id.rl_operate, (isOwner || localUid ==vo.taskFinishEntity.uid)?true:false)
                        .addOnClickListener(R.id.rl_operate);
                ImageViewUtils.displayAvatra150(vo.taskFinishEntity.avatarUrl, (ImageView)helper.getView(R.id.iv_avatar));

                ProgressBar pb = (ProgressBar)helper.getView(R.id.pb_task_finish);
                // A max of 100 treats finishRate as a percentage.
                pb.setMax(100);
                pb.setProgress((int) vo.taskFinishEntity.finishRate);
            } else if (vo.getItemType() == TaskVO.ITEM_TYPE_TASK_HEAD) {
                helper.setText(R.id.tv_title, vo.headTitle);
            } else if (vo.getItemType() == TaskVO.ITEM_TYPE_TASK_DAY) {
                setDayHeader(helper, vo);

                ViewGroup viewGroupTaskList = (ViewGroup)helper.getView(R.id.ll_task_list);

                // Row views are recycled, so task views from a previous binding are removed before
                // this day's are added.
                viewGroupTaskList.removeAllViews();

                // A day with no tasks shows only its day header.
                if (vo.dayTaskList == null || vo.dayTaskList.size() <= 0) {
                    return;
                }

                for (int i = 0; i < vo.dayTaskList.size(); i++) {
                    final CoupleTaskEntity task = vo.dayTaskList.get(i);
                    // Each task gets a freshly inflated view on every bind; its click captures
                    // this task and day for gotoTaskDetail.
                    View taskView = mInflater.inflate(R.layout.layout_act_task_list_day_item, null);
                    ImageView imageViewType = (ImageView)taskView.findViewById(R.id.iv_type);
                    setTypeIcon(imageViewType, task);
                    TextView titleTextView = (TextView)taskView.findViewById(R.id.tv_title);
                    titleTextView.setText(StringUtils.ensureNotEmpty(task.title));
                    viewGroupTaskList.addView(taskView);
                    Logger.d("ActDetailActivity", String.format("第%d天, %s", vo.day, task.title));

                    taskView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 跳转
                            gotoTaskDetail(task,vo);
                        }
                    });
                }
            }
        }

        /**
         * With currentDay 3: day 2 is styled as past, day 3 gets the current-day text, day 5 is
         * future. With currentDay 0 every day is future.
         */
        private void setDayHeader(BaseViewHolder helper, final TaskVO vo) {
            if (vo.day < currentDay) {
                helper.setText(R.id.tv_day, mActivity.getString(R.string.live_cp_tips_start_days, vo.day));
                helper.setBackgroundRes(R.id.vg_container, R.drawable.act_task_list_item_bg_past);
            } else if (vo.day == currentDay) {
                helper.setText(R.id.tv_day, mActivity.getString(R.string.live_cp_tips_current_day));
                helper.setBackgroundRes(R.id.vg_container, R.drawable.act_task_list_item_bg);
            } else {
                helper.setText(R.id.tv_day, mActivity.getString(R.string.live_cp_tips_start_days, vo.day));
                helper.setBackgroundRes(R.id.vg_container, R.drawable.act_task_list_item_bg_future);
            }
        }

        /**
         * Types 1, 2 and 4 share one icon, 3 and 6 each have their own, and any other value, 5
         * included, gets the default tick.
         */
        protected void setTypeIcon(ImageView imageView, final CoupleTaskEntity task) {
            switch (task.taskType) {
                case 1:
                    imageView.setImageResource(R.drawable.task_type_image);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.task_type_image);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.task_type_record);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.task_type_image);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.task_type_poster);
                    break;
                default:
                    imageView.setImageResource(R.drawable.task_type_tick);
                    break;
            }
        }

    }

    /**
     * True if the current user's uid is in the last loaded finish list; false until that list
     * loads.
     */
    private boolean isJoin() {
        for (ActTaskFinishEntity entity : taskFinishList) {
            if (localUid == entity.uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selected tab, 0 for tasks or 1 for the ranking; starts at 0, the tab onCreate selects.
     */
    private int currentPos;

    /**
     * Redraws from cached data at once, then reloads that tab's data from the server.
     */
    private void selectTab(int pos) {
        if (pos == 1) {
            convertTaskFinishData(taskFinishList);
            loadTaskFinishData();
        } else {
            convertData(cpTasks);
            loadTaskListData();
        }

    }

    private void loadActData() {
        actLogic.actDetail(this.actId, new LogicCallback<RoomActDetailResultEntity> (){
            @Override
            public void onFinish(RoomActDetailResultEntity roomActDetailResultEntity) {
                handleSuccess(roomActDetailResultEntity);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }

            public void handleSuccess(RoomActDetailResultEntity res) {
                RoomActEntity roomAct = res.roomAct;
                totalDay = roomAct.dayCount;

                // Before the start time the activity counts as day 0. After it, whole elapsed days
                // plus one: 30 hours after start gives 30h / 24h = 1, so day 2.
                if (System.currentTimeMillis() < roomAct.startTime) {
                    currentDay = 0;
                } else {
                    // startTIme 当前时间大约是第几天
                    currentDay = (int) ((System.currentTimeMillis() - roomAct.startTime) / 86400000L) + 1;
                }

                roomActEntity = roomAct;
                shareTitle = roomAct.shareTitle;

                headViewHolder.updateHead(roomAct);
                setTitle(roomAct.title);

                // Day rows depend on totalDay and currentDay, so a task list that arrived first is
                // rebuilt now with the real values.
                if (cpTasks != null && !cpTasks.isEmpty()) {
                    convertData(cpTasks);
                }
            }
        });
    }

    private void loadTaskListData() {
        // 活动id
        actLogic.coupleTaskList(this.actId, new LogicCallback<CoupleTaskListResultEntity>() {
            @Override
            public void onFinish(CoupleTaskListResultEntity coupleTaskListResultEntity) {
                handleSuccess(coupleTaskListResultEntity);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }

            public void handleSuccess(CoupleTaskListResultEntity res) {

                // Rows are built from the response, then the cache is replaced so the next tab
                // switch redraws from the same list.
                convertData(res.cpTasks);
                cpTasks.clear();
                cpTasks.addAll(res.cpTasks);
            }
        });
    }

    private void loadTaskFinishData() {
        // The full result replaces taskFinishList, which isJoin reads, and redraws rows only if
        // the ranking tab is current.
        actLogic.actTaskFinishDetail(this.actId, Integer.MAX_VALUE, null,new LogicCallback<ActTaskFinishResultEntity>() {

            @Override
            public void onFinish(ActTaskFinishResultEntity actTaskFinishResultEntity) {
                handleSuccess(actTaskFinishResultEntity);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }

            public void handleSuccess(ActTaskFinishResultEntity resultEntity) {
                taskFinishList.clear();
                taskFinishList.addAll(resultEntity.list);
                convertTaskFinishData(resultEntity.list);
            }

        });
    }

    /**
     * Writes join state, current day, activity id and the row's day onto the task entity before
     * navigating; that same object stays in cpTasks, so it keeps these values.
     */
    private void gotoTaskDetail(CoupleTaskEntity cpTask, TaskVO vo) {
        cpTask.isJoin = isJoin();
        cpTask.currActDay = this.currentDay;
        cpTask.actId = actId;
        cpTask.currTaskDay = vo.day;
        Navigator.getInstance().gotoActTaskDetail(this, roomId, cpTask);
    }

    /**
     * Builds one row per day from 1 to totalDay, each listing every task whose dayArr contains
     * that day: with totalDay 3, a task with dayArr [1, 3] appears under days 1 and 3, and day 2
     * is empty. Before the start a text header row comes first. A null or empty list, or the
     * ranking tab, leaves the rows as they were.
     */
    private void convertData(List<CoupleTaskEntity> cpTasks) {
        if (cpTasks == null || cpTasks.size() == 0) {
            return;
        }
        if (currentPos != 0) {
            return;
        }

        taskVOList.clear();
        List<CoupleTaskEntity> dayTaskList = null;

        if (currentDay <= 0) {
            TaskVO tmpHead = new TaskVO("活动准备中，明天 0 点开始");
            taskVOList.add(tmpHead);
        }

        // If totalDay is still 0 the loop adds no day rows.
        for (int i = 1; i <= totalDay; i ++) {
            dayTaskList = new ArrayList<>();
            for (CoupleTaskEntity entity : cpTasks) {
                if (entity.dayArr.contains(i)) {
                    dayTaskList.add(entity);
                }
            }

            TaskVO taskVO = new TaskVO(i, dayTaskList);
            taskVOList.add(taskVO);
        }

        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the rows with one finish row per entity, in list order, when the ranking tab is
     * current; an empty list clears the rows.
     */
    private void convertTaskFinishData(List<ActTaskFinishEntity> list) {
        if (currentPos != 1) {
            return;
        }

        taskVOList.clear();

        for (final ActTaskFinishEntity entity : list) {
            TaskVO vo = new TaskVO(entity);
            taskVOList.add(vo);
        }

        taskAdapter.notifyDataSetChanged();

    }

    /**
     * One list row. Each constructor sets a distinct item type and only the fields that type
     * reads: day rows get day and dayTaskList, finish rows taskFinishEntity, header rows
     * headTitle.
     */
    public class TaskVO implements MultiItemEntity {
        private int day;
        private List<CoupleTaskEntity> dayTaskList = null;

        private ActTaskFinishEntity taskFinishEntity;

        private CoupleTaskEntity coupleTaskEntity;

        public static final int ITEM_TYPE_TASK = 1;
        public static final int ITEM_TYPE_TASK_FINISH = 2;
        public static final int ITEM_TYPE_TASK_HEAD = 3;
        public static final int ITEM_TYPE_TASK_DAY = 4;

        private int itemType;

        private String headTitle;

        public TaskVO(int day, List<CoupleTaskEntity> dayTaskList) {
            this.itemType = ITEM_TYPE_TASK_DAY;
            this.day = day;
            this.dayTaskList = dayTaskList;
        }

        public TaskVO(ActTaskFinishEntity taskFinishEntity) {
            this.itemType = ITEM_TYPE_TASK_FINISH;
            this.taskFinishEntity = taskFinishEntity;
        }

        public TaskVO(String headTitle) {
            this.itemType = ITEM_TYPE_TASK_HEAD;
            this.headTitle = headTitle;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }


}
