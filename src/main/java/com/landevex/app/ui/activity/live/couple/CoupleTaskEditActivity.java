/*
 * Screen that creates a new couple task or edits an existing one, chosen by whether the intent
 * carries "extra_cp_task". onCreate reads the extras, binds the views, pre-fills them through
 * initData in update mode, and sets up the horizontal task type list. The task type list, the day
 * selection screen (result code 8021) and the time popup fill taskType, selectDays and
 * notifyHours/notifyMins. The save menu item validates these values and sends an update or an add
 * through ActLogic. The delete button, shown only when editing, sends a delete instead, and every
 * successful request shows a toast and finishes the screen.
 */
package com.landevex.app.ui.activity.live.couple;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CoupleTaskAddResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.resource.CoupleTaskTypeEntity;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.popupwindow.PopupTimePiker;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CoupleTaskEditActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_title)
    EditText editTextTitle;

    @BindView(R.id.et_content)
    EditText editTextContent;

    @BindView(R.id.tv_notify_time)
    TextView textViewNotifyTime;

    @BindView(R.id.tv_day)
    TextView textViewDay;

    @BindView(R.id.btn_delete)
    Button buttonDelete;

    @BindView(R.id.main)
    ViewGroup vgMain;

    @BindView(R.id.rv_task_type_list)
    RecyclerView recyclerViewTaskTypeList;

    /**
     * A value of -1 means no reminder time has been chosen yet, which save() rejects. The picker
     * also receives these values as its starting time.
     */
    public int notifyHours = -1;
    public int notifyMins = -1;

    private boolean isUpdate = false;
    private CoupleTaskEntity coupleTaskEntity;
    private List<CoupleTaskTypeEntity> taskTypeList;
    private ArrayList<Integer> selectDays;
    private int totalDay;
    private int currentDay;

    /**
     * Stays 0 until a type is tapped or loaded from the edited task, and save() rejects any value
     * of 0 or less.
     */
    private int taskType;

    /**
     * Used only when adding a task; updates and deletes identify the task by coupleTaskEntity.id.
     */
    private long actId;

    private TaskTypeListAdapter taskTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupleTaskEntity = (CoupleTaskEntity) getIntent().getSerializableExtra("extra_cp_task");
        actId = getIntent().getLongExtra("extra_act_id", 0l);

        currentDay = getIntent().getIntExtra("extra_cp_task_current_day", 0);
        totalDay = getIntent().getIntExtra("extra_cp_task_total_day", 0);

        // isUpdate must be set before initData runs, because initData reads it to decide whether
        // to pre-fill the views.
        isUpdate = (coupleTaskEntity != null);
        setContentView(R.layout.activity_couple_task_edit);
        // Binding has to come before initData, which writes into the bound views.
        ButterKnife.bind(this);
        initData();
        if (isUpdate) {
            buttonDelete.setVisibility(View.VISIBLE);
            buttonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete();
                }
            });
            setTitle("编辑任务");
        } else {
            buttonDelete.setVisibility(View.GONE);
            setTitle("新增任务");
        }
        // The adapter holds the same taskTypeList instance, so the isSelected flags changed in the
        // list show up once notifyDataSetChanged is called.
        taskTypeListAdapter = new TaskTypeListAdapter(R.layout.layout_couple_task_type_item, taskTypeList);
        recyclerViewTaskTypeList.setAdapter(taskTypeListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTaskTypeList.setLayoutManager(linearLayoutManager);
        taskTypeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the tapped entry is marked.
                // For example, tapping position 2 leaves only entry 2 selected and sets taskType
                // to that entry's type.
                for (CoupleTaskTypeEntity entity : taskTypeList) {
                    entity.isSelected = false;
                }
                CoupleTaskTypeEntity entity = taskTypeList.get(position);
                entity.isSelected = true;
                taskType = entity.type;
                taskTypeListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 8021 is read. The returned list replaces
        // selectDays and is shown as text through convertDays.
        if (requestCode == 8021 && resultCode == RESULT_OK) {
            selectDays = data.getIntegerArrayListExtra("extra_cp_task_selected_day");
            textViewDay.setText(convertDays(selectDays));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            save();
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }

    @OnClick(R.id.tv_day)
    void onClickDay() {
        // Passes the current selectDays, which is null before any choice on a new task, together
        // with the day bounds to the day selection screen.
        Navigator.getInstance().gotoCoupleTaskDaySelectForResult(this, totalDay, selectDays, currentDay);
    }

    @OnClick(R.id.tv_notify_time)
    void onClickNotifyTime() {
        // The popup opens at the current time, or at -1/-1 when none has been chosen. On select it
        // stores the time and shows it zero-padded, so 7 and 5 become "07:05".
        new PopupTimePiker(this, notifyHours, notifyMins, new PopupTimePiker.ActionListener() {
            @Override
            public void onSelect(int hour, int minute) {
                notifyHours = hour;
                notifyMins = minute;
                textViewNotifyTime.setText(String.format("%02d:%02d", notifyHours, notifyMins));
            }
        }).showAtLocation(vgMain, Gravity.BOTTOM, 0, 0);
    }

    private void initData() {
        // The type list is loaded on every start. In update mode its flags are then set so that
        // only the entry matching the edited task's type is selected.
        taskTypeList = CoupleTaskEntity.getTaskTypeList();
        if (isUpdate) {
            editTextTitle.setText(coupleTaskEntity.title);
            editTextContent.setText(coupleTaskEntity.description);
            textViewDay.setText(convertDays(coupleTaskEntity.dayArr));
            notifyHours = coupleTaskEntity.notifyHours;
            notifyMins = coupleTaskEntity.notifyMins;
            textViewNotifyTime.setText(String.format("%02d:%02d", notifyHours, notifyMins));
            // The days are copied into a new list rather than sharing coupleTaskEntity.dayArr as
            // selectDays.
            selectDays = new ArrayList<>();
            selectDays.addAll(coupleTaskEntity.dayArr);
            this.taskType = coupleTaskEntity.taskType;
            for (CoupleTaskTypeEntity entity : taskTypeList) {
                if (coupleTaskEntity.taskType == entity.type) {
                    entity.isSelected = true;
                } else {
                    entity.isSelected = false;
                }
            }
        }
    }

    /**
     * Reachable only in update mode, since the delete button gets its listener only then. No
     * loading dialog is shown for this request.
     */
    private void delete() {
        ActLogic actLogic = LogicFactory.getActLogic(this);
        actLogic.coupleTaskDelete(coupleTaskEntity.id, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                onDeleted((EmptyDataEntity) result);
            }

            public void onDeleted(EmptyDataEntity entity) {
                ToastUtils.showToast("任务删除成功");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

        });
    }

    private void save() {
        // Builds a fresh entity from the screen's current state. The id is copied only when
        // updating, so a new task is sent without one.
        final CoupleTaskEntity entity = new CoupleTaskEntity();
        entity.title = editTextTitle.getText().toString();
        entity.description = editTextContent.getText().toString();
        entity.dayArr = selectDays;
        entity.notifyHours = notifyHours;
        entity.notifyMins = notifyMins;
        entity.taskType = taskType;
        if (isUpdate) {
            entity.id = coupleTaskEntity.id;
        }
        // The checks run in order: type, title, description, days, then reminder time. The first
        // one that fails shows its message and returns before any request is sent.
        if (taskType <= 0) {
            ToastUtils.showToast("任务类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(entity.title)) {
            ToastUtils.showToast("任务标题不能为空");
            return;
        }
        if (StringUtils.isEmpty(entity.description)) {
            ToastUtils.showToast("任务描述不能为空");
            return;
        }
        if (selectDays == null || selectDays.isEmpty()) {
            ToastUtils.showToast("任务时间不能为空");
            return;
        }
        if (notifyHours < 0 || notifyMins < 0) {
            ToastUtils.showToast("任务提醒时间不能为空");
            return;
        }
        ActLogic actLogic = LogicFactory.getActLogic(this);
        // The loading dialog appears only after validation passes, and both callbacks of each
        // request hide it on success and on error.
        showLoadingDialog();
        if (isUpdate) {
            actLogic.coupleTaskUpdate(entity, new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    onUpdated((EmptyDataEntity) result);
                }

                public void onUpdated(EmptyDataEntity entity) {
                    ToastUtils.showToast("任务更新成功");
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onError(int code, String message) {
                    hideLoadingDialog();
                    ToastUtils.showToast(message);
                }

            });
        } else {
            actLogic.coupleTaskAdd(actId, entity, new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    onAdded((CoupleTaskAddResultEntity) result);
                }

                public void onAdded(CoupleTaskAddResultEntity entity) {
                    ToastUtils.showToast("任务添加成功");
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showToast(message);
                    hideLoadingDialog();
                }

            });
        }
    }

    /**
     * Joins the day numbers into one label with commas between them. For example, [1, 3] becomes
     * "第1天,第3天", and an empty list gives "".
     */
    private String convertDays(List<Integer> days) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < days.size(); i++) {
            buffer.append("第" + days.get(i) + "天" + (i == days.size() - 1 ? "" : ","));
        }
        return buffer.toString();
    }

    /**
     * Renders each task type's name, switching the text color and background on isSelected. It
     * registers ll_task_type as a child click target, which is what triggers the item child click
     * listener set in onCreate.
     */
    public class TaskTypeListAdapter extends BaseQuickAdapter<CoupleTaskTypeEntity, BaseViewHolder> {

        public TaskTypeListAdapter(@LayoutRes int layoutResId, @Nullable List<CoupleTaskTypeEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoupleTaskTypeEntity item) {
            helper.setText(R.id.tv_name, item.name)
                    .setTextColor(R.id.tv_name, getResources().getColor(item.isSelected ? R.color.mh_red : R.color.mh_text_gray))
                    .setBackgroundRes(R.id.ll_task_type, item.isSelected ? R.drawable.shape_couple_task_type_selected : R.drawable.shape_couple_task_type)
                    .addOnClickListener(R.id.ll_task_type);
        }
    }
}
