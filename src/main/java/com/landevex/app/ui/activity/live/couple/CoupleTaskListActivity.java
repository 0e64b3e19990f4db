/*
 * Shows a couple activity's tasks grouped by day, either editable for an activity or as a
 * read-only preview of a template. onCreate reads the intent extras and decides the mode from
 * whether a template id is present. It then attaches a day-level adapter to the shared
 * dayTaskList. Each onResume reloads tasks from the activity or template endpoint, rebuilds
 * dayTaskList in place and notifies the adapter. Each day row nests a list view with its own
 * adapter over that day's tasks. In edit mode, the add button and taps on a task open the task
 * editor.
 */
package com.landevex.app.ui.activity.live.couple;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.view.NoScrollListView;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CP任务一览
 * 默认可编辑状态（创建活动状态）
 * view状态
 */
public class CoupleTaskListActivity extends BaseToolbarSwipBackActivity {

    /**
     * These fields are not private because the generated binder assigns them directly from the
     * same package.
     */
    @BindView(R.id.rv_task_list)
    RecyclerView recyclerViewTaskList;

    @BindView(R.id.rl_add_task)
    ViewGroup vgAddTask;

    // 以天为单位的任务列表
    private List<CoupleDayTaskEntity> dayTaskList;

    private ActLogic actLogic;

    private long actId; // 活动ID
    private int totalDay; // 活动总天数
    private int currentDay; // 当前属于第几天

    private CoupleDayTaskAdapter coupleDayTaskAdapter;

    private long tmplId; // 如果是预览模板任务，者有模板ID，否则无
    private boolean isPreview; // 是编辑还是预览模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_task_list);
        ButterKnife.bind(this);
        setTitle("设置CP任务");
        // The adapter built below holds this exact list, so later loads must mutate it in place
        // rather than assign a new list.
        dayTaskList = new ArrayList<>();
        actLogic = LogicFactory.getActLogic(this);


        // Every extra falls back to 0 when absent. If totalDay is 0, initCoupleDayTask builds no
        // days and nothing is shown.
        actId = getIntent().getLongExtra("extra_act_id", 0L);
        totalDay = getIntent().getIntExtra("extra_cp_task_total_day", 0);
        currentDay = getIntent().getIntExtra("extra_cp_task_current_day", 0);
        tmplId = getIntent().getLongExtra("extra_cp_task_tmpl_id", 0);
        // Preview mode depends only on a positive template id. For example, a missing template
        // extra gives 0, which means edit mode.
        isPreview = tmplId > 0;

        // Preview is read-only, so the add-task entry is removed from layout entirely.
        vgAddTask.setVisibility(isPreview?View.GONE:View.VISIBLE);

        recyclerViewTaskList.setLayoutManager(new LinearLayoutManager(this));
        coupleDayTaskAdapter = new CoupleDayTaskAdapter(R.layout.layout_couple_task_list_item, dayTaskList);
        recyclerViewTaskList.setAdapter(coupleDayTaskAdapter);

    }


    /**
     * 在创建活动前可以设置CP任务，设置完成之后点击返回
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping OK only closes the screen. The method returns true for every item, including
        // ones it does not handle.
        if (item.getItemId() == R.id.action_ok) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the task editor, so the list
        // reflects changes made there.
        if (isPreview) {
            loadDataFromTmpl();
        } else {
            loadData();
        }
    }

    @OnClick(R.id.rl_add_task)
    void onClickAddTask() {
        // A null task is passed here, whereas a tap on an existing task passes that task to the
        // same editor.
        Navigator.getInstance().gotoCoupleTaskEdit(this, actId, null, totalDay, currentDay);
    }

    private void loadData() {
        // The result arrives through a callback. On error only a toast is shown and the current
        // list stays as it was.
        actLogic.coupleTaskList(actId, new LogicCallback<CoupleTaskListResultEntity>() {
            @Override
            public void onFinish(CoupleTaskListResultEntity result) {
                // If cpTasks is null, convertTaskList returns early and the previously shown days
                // remain.
                convertTaskList(result.cpTasks);
                coupleDayTaskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void loadDataFromTmpl() {
        // Same flow as loadData, but keyed by the template id instead of the activity id.
        actLogic.coupleTaskListByTmplId(tmplId, new LogicCallback<CoupleTaskListResultEntity>() {
            @Override
            public void onFinish(CoupleTaskListResultEntity result) {
                convertTaskList(result.cpTasks);
                coupleDayTaskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 按活动总天数初始化每天的任务列表
     */
    private void initCoupleDayTask() {
        // Clearing first keeps repeated resumes from appending duplicate day buckets.
        dayTaskList.clear();
        // Days are numbered from 1 through totalDay inclusive. For example, totalDay 3 gives days
        // 1, 2 and 3.
        for (int i = 1; i <= totalDay; i++) {
            CoupleDayTaskEntity coupleDayTaskEntity = new CoupleDayTaskEntity(i);
            dayTaskList.add(coupleDayTaskEntity);
        }
    }

    private void convertTaskList(List<CoupleTaskEntity> taskList) {
        if (taskList == null) {
            return;
        }
        initCoupleDayTask();
        // Each task is added to every day listed in its dayArr. For example, with totalDay 3, a
        // task with dayArr [1, 3] appears under day 1 and day 3, and day numbers outside
        // 1..totalDay are ignored.
        for (CoupleTaskEntity coupleTaskEntity : taskList) {
            for (CoupleDayTaskEntity coupleDayTaskEntity : dayTaskList) {
                if (coupleTaskEntity.dayArr.contains(coupleDayTaskEntity.day)) {
                    coupleDayTaskEntity.addTask(coupleTaskEntity);
                }
            }
        }
    }


    /**
     * List adapter for a single day's tasks. Row views are reused through a ViewHolder stored in
     * the view tag.
     */
    public class TaskListAdapter extends ArrayAdapter<CoupleTaskEntity> {
        private int resourceId;
        private List<CoupleTaskEntity> taskList;

        public TaskListAdapter(@NonNull Context context, @LayoutRes int resource,
                               @NonNull List<CoupleTaskEntity> objects) {
            super(context, resource, objects);
            taskList = objects;
            resourceId = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            CoupleTaskEntity coupleTaskEntity = taskList.get(position);
            ViewHolder viewHolder;
            // The first time a row is built, it is inflated and its view lookups are cached in the
            // tag. Recycled rows skip both steps.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
                viewHolder = new ViewHolder();
                viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.textViewContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.textViewNotifyTime = (TextView) convertView.findViewById(R.id.tv_notify_time);
                viewHolder.textViewTaskType = (TextView) convertView.findViewById(R.id.tv_task_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textViewTitle.setText(coupleTaskEntity.title);
            viewHolder.textViewContent.setText(coupleTaskEntity.description);
            // Hours and minutes are zero-padded to two digits. For example, 9 and 5 show as 09:05.
            viewHolder.textViewNotifyTime.setText(String.format("任务时间  %02d:%02d",coupleTaskEntity.notifyHours, coupleTaskEntity.notifyMins));
            // 类型为5的任务不显示类型标签
            if (coupleTaskEntity.taskType == 5) {
                viewHolder.textViewTaskType.setVisibility(View.GONE);
            } else {
                // VISIBLE must be set again here because a recycled row may have been hidden by an
                // earlier type-5 task.
                viewHolder.textViewTaskType.setVisibility(View.VISIBLE);
                viewHolder.textViewTaskType.setText(CoupleTaskEntity.getTaskTypeName(coupleTaskEntity.taskType));
            }

            return convertView;
        }
    }

    public class ViewHolder {
        public TextView textViewTitle, textViewContent, textViewNotifyTime, textViewTaskType;
    }



    /**
     * Builds one row per day bucket. Each row gets a nested list of that day's tasks.
     */
    public class CoupleDayTaskAdapter extends BaseQuickAdapter<CoupleDayTaskEntity, BaseViewHolder> {
        public CoupleDayTaskAdapter(int layoutResId, List<CoupleDayTaskEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CoupleDayTaskEntity item) {
            // The empty placeholder shows only when the day has no tasks.
            helper.setText(R.id.tv_title, String.format("第 %d 天", item.day))
                    .setVisible(R.id.vg_empty, item.taskList.isEmpty());
            NoScrollListView lvTaskList = helper.getView(R.id.lv_task_list);
            // A new inner adapter is created on each bind, wrapping this day's own task list.
            TaskListAdapter taskListAdapter = new TaskListAdapter(CoupleTaskListActivity.this, R.layout.layout_couple_task_list_task_item, item.taskList);
            lvTaskList.setAdapter(taskListAdapter);
            // In preview mode no item listener is attached, so tasks cannot be opened for editing.
            if (!isPreview) {
                lvTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes item.taskList, which is the same list the inner
                        // adapter was built on.
                        Navigator.getInstance().gotoCoupleTaskEdit(CoupleTaskListActivity.this, actId, item.taskList.get(position), totalDay, currentDay);
                    }
                });
            }
        }
    }

    /**
     * Bucket of tasks for one day number. Its private fields are still readable by the enclosing
     * activity because the class is nested.
     */
    public class CoupleDayTaskEntity {
        private List<CoupleTaskEntity> taskList;
        private int day;

        public CoupleDayTaskEntity(int day) {
            this.day = day;
            taskList = new ArrayList<>();
        }

        public void addTask(CoupleTaskEntity coupleTaskEntity) {
            if (taskList == null) {
                taskList = new ArrayList<>();
            }
            taskList.add(coupleTaskEntity);
        }
    }
}
