/*
 * Shows a read-only preview of an activity template passed in through the intent: a header with
 * cover, title and description, then one row per day listing that day's tasks. onCreate attaches
 * the header to TaskAdapter and fills it from the template, then loadData asks ActLogic for the
 * template's tasks and regroups them by day into dayTaskList before refreshing the adapter.
 * Tapping start opens the prepare screen, but only for the room owner; that screen posts
 * CloseActDetailPreviewEvent after publishing, which finishes this preview.
 */
package com.landevex.app.ui.activity.live.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.event.CloseActDetailPreviewEvent;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.RoomActTmplVO;

import java.util.ArrayList;
import java.util.List;

public class ActDetailPreviewActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_task_list)
    RecyclerView recyclerViewTaskList;

    private ActLogic actLogic;
    private TaskAdapter taskAdapter;
    private List<DayTasks> dayTaskList;

    private HeadViewHolder headViewHolder;

    private RoomActTmplVO roomActTmplVO;
    private long roomId;
    private boolean isOwner;

    private LayoutInflater mInflater;
    private Activity mActivity;

    /**
     * Receives the CloseActDetailPreviewEvent that ActPrepareActivity posts after a successful
     * publish, so the preview closes instead of staying underneath.
     */
    public void onEvent(CloseActDetailPreviewEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail_preview);
        ButterKnife.bind(this);
        mActivity = this;
        mInflater = mActivity.getLayoutInflater();

        // The template extra is required: it is dereferenced for the title and header below and
        // again in loadData, so a missing extra fails here in onCreate.
        roomActTmplVO = (RoomActTmplVO) getIntent().getSerializableExtra("extra_room_act_tmpl");
        roomId = getIntent().getLongExtra("extra_room_id", 0L);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);

        actLogic = LogicFactory.getActLogic(this);

        dayTaskList = new ArrayList<ActDetailPreviewActivity.DayTasks>();

        // Inflated without a parent and given to the adapter as its header, so it scrolls with the
        // list as its first item.
        final View headView = getLayoutInflater().inflate(R.layout.layout_act_detail_preview_head, null, false);
        headViewHolder = new HeadViewHolder(headView);

        // dayTaskList is still empty here; day rows appear only after loadData fills it and
        // notifies the adapter.
        taskAdapter = new TaskAdapter(dayTaskList);
        taskAdapter.setHeaderView(headView);
        recyclerViewTaskList.setAdapter(taskAdapter);
        recyclerViewTaskList.setLayoutManager(new LinearLayoutManager(this));

        setTitle(roomActTmplVO.title);
        headViewHolder.updateHead(roomActTmplVO);

        loadData();
    }

    public class HeadViewHolder {

        @BindView(R.id.iv_cover)
        ImageView imageViewCover;

        @BindView(R.id.tv_title)
        TextView textViewTitle;

        @BindView(R.id.tv_desc)
        TextView textViewDesc;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_start)
        void onClickStartAct() {
            startAct();
        }

        private void updateHead(RoomActTmplVO vo) {
            textViewTitle.setText(vo.title);
            textViewDesc.setText(vo.description);
            ImageViewUtils.displayImg(vo.coverUrl, imageViewCover);
        }
    }

    private void loadData() {
        // Fetches the tasks of the template's default task template; onFinish expects a
        // CoupleTaskListResultEntity, while onError only shows the message and leaves the list as
        // it was.
        actLogic.coupleTaskListByTmplId(roomActTmplVO.defaultTaskTmpl, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                buildDayList((CoupleTaskListResultEntity) data);
            }

            @Override
            public void onError(int status, String message) {
                ToastUtils.showToast(message);
            }

            private void buildDayList(CoupleTaskListResultEntity result) {

                // Cleared first so a repeated load replaces the rows instead of appending a second
                // set of days.
                dayTaskList.clear();

                // The number of rows comes from the template's dayCount, not from the tasks; a
                // dayCount of zero or less leaves the list empty and only the header shows.
                int dayCount = roomActTmplVO.dayCount;

                // group the tasks by the days (1-based) they belong to
                for (int i = 1; i <= dayCount; i++) {
                    DayTasks dayTasks = new DayTasks();
                    dayTasks.day = i;
                    // Every task is tested against every day, so a task listed on several days
                    // appears under each. Example: dayCount 3 and a task whose dayArr holds 1 and
                    // 3 give rows for days 1, 2 and 3, with the task under days 1 and 3 and day 2
                    // empty.
                    for (CoupleTaskEntity t : result.cpTasks) {
                        if (t.dayArr.contains(i)) {
                            dayTasks.tasks.add(t);
                        }
                    }

                    dayTaskList.add(dayTasks);
                }

                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startAct() {

        // Non-owners only get a toast saying only the room owner can start the activity, and stay
        // on the preview.
        if (!isOwner) {
            ToastUtils.showToast("只有房主才能开启活动");
            return;
        }

        Navigator.getInstance().gotoActPrepare(this, roomActTmplVO, roomId, isOwner);
    }

    /**
     * Renders one DayTasks per row: a day label, then one child view per task added by hand into
     * ll_task_list.
     */
    private class TaskAdapter extends BaseQuickAdapter<DayTasks, BaseViewHolder> {

        public TaskAdapter(@Nullable List<DayTasks> data) {
            super(R.layout.layout_act_task_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DayTasks item) {
            bindDay(helper, item);
        }

        protected void bindDay(BaseViewHolder helper, DayTasks target) {
            helper.setText(R.id.tv_day, mActivity.getString(R.string.live_cp_tips_start_days, target.day));
            final ViewGroup llTaskList = helper.getView(R.id.ll_task_list);
            // Rows are recycled, so the task views of whatever day this row showed before must be
            // removed first, or tasks from another day would pile up here.
            llTaskList.removeAllViews();
            if (target.tasks.size() > 0) {
                for (int i = 0; i < target.tasks.size(); i++) {
                    CoupleTaskEntity taskEntity = target.tasks.get(i);
                    View dayView = mInflater.inflate(R.layout.layout_act_task_list_day_item, null);
                    setTaskIcon((ImageView) dayView.findViewById(R.id.iv_type), taskEntity);
                    setTaskTitle((TextView) dayView.findViewById(R.id.tv_title), taskEntity, target.day);
                    llTaskList.addView(dayView);
                }
            }
        }

        private void setTaskIcon(ImageView ivIcon, CoupleTaskEntity taskEntity) {

            // Maps taskType to an icon: 1, 2 and 4 share the image icon, 3 uses the record icon, 6
            // the poster icon, and any other value, 5 included, falls back to the tick icon.
            switch (taskEntity.taskType) {
                case 1:
                    ivIcon.setImageResource(R.drawable.task_type_image);
                    break;
                case 2:
                    ivIcon.setImageResource(R.drawable.task_type_image);
                    break;
                case 3:
                    ivIcon.setImageResource(R.drawable.task_type_record);
                    break;
                case 4:
                    ivIcon.setImageResource(R.drawable.task_type_image);
                    break;
                case 6:
                    ivIcon.setImageResource(R.drawable.task_type_poster);
                    break;
                default:
                    ivIcon.setImageResource(R.drawable.task_type_tick);
                    break;
            }
        }

        private void setTaskTitle(TextView title, CoupleTaskEntity taskEntity, int day) {

            title.setText(StringUtils.ensureNotEmpty(taskEntity.title));
        }
    }

    /**
     * One row of the list: a 1-based day number and the tasks scheduled on that day, in the order
     * they appear in cpTasks.
     */
    class DayTasks {

        int day;

        List<CoupleTaskEntity> tasks = new ArrayList<CoupleTaskEntity>();
    }
}
