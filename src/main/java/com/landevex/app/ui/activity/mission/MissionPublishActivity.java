/*
 * Lets the user pick one of three job types, enter a title and description, and publish a mission.
 * Tapping a type chip in the horizontal list marks only that entry selected and stores its type
 * code in taskType. The throttled publish button runs onClickPublish, which validates type, title
 * and description before calling MissionLogic.publish. A result carrying a mission posts a
 * MissionPublishEvent, shows a toast and opens the recommended-user list for that mission id; any
 * successful callback finishes the activity, while an error only shows a toast and leaves the form
 * open.
 */
package com.landevex.app.ui.activity.mission;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.mission.MissionResultEntity;
import com.landevex.app.data.entity.resource.CoupleTaskTypeEntity;
import com.landevex.app.event.mission.MissionPublishEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MissionLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.rx.BaseSubscriber;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MissionPublishActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_type_list)
    RecyclerView rvTypeList;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    private TaskTypeListAdapter taskTypeListAdapter;
    private List<CoupleTaskTypeEntity> taskTypeList;
    /**
     * -1 means no type chosen yet; onClickPublish rejects any value <= 0, so a chip must be tapped
     * first. The codes from getTaskTypeList are 1 to 3.
     */
    private int taskType = -1;
    private MissionLogic mMissionLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_publish);
        // Binding must come before rvTypeList, tvPublish and the edit texts are used below, or
        // they would be null.
        ButterKnife.bind(this);
        mActivity = this;
        mMissionLogic = LogicFactory.getMissionLogic(mActivity);

        setTitle(R.string.mission_publish_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTypeList.setLayoutManager(linearLayoutManager);

        taskTypeList = getTaskTypeList();
        taskTypeListAdapter = new TaskTypeListAdapter(R.layout.layout_couple_task_type_item, taskTypeList);
        rvTypeList.setAdapter(taskTypeListAdapter);
        taskTypeListAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every flag is cleared first so only one entry is selected at a time;
                        // with the list order 2, 3, 1, tapping position 2 sets taskType to 1.
                        for (CoupleTaskTypeEntity entity : taskTypeList) {
                            entity.isSelected = false;
                        }
                        CoupleTaskTypeEntity entity = taskTypeList.get(position);
                        entity.isSelected = true;
                        taskType = entity.type;
                        // Rebinding all rows lets convert redraw both the old and the new
                        // selection.
                        taskTypeListAdapter.notifyDataSetChanged();
                    }
                });

        // Publish clicks are throttled to one per five seconds on the main thread
        com.jakewharton.rxbinding.view.RxView.clicks(tvPublish)
                .throttleFirst(5L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onClickPublish();
                    }
                });

        // Caps the title at 15 characters and the description at 500; longer pasted text is cut by
        // the filter.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    /**
     * Checks run in the order type, title, description, and the first failure shows a toast and
     * returns without any server call.
     */
    void onClickPublish() {
        if (taskType <= 0) {
            ToastUtils.showToast("作业类型不能为空");
            return;
        }
        String title = etTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast("作业标题不能为空");
            return;
        }
        String desc = etContent.getText().toString();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast("作业描述不能为空");
            return;
        }

        mMissionLogic.publish(taskType, title, desc, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleMissionResult((MissionResultEntity) data);
            }

            public void handleMissionResult(MissionResultEntity entity) {
                // A null result or one without a mission skips the event and navigation but still
                // finishes the activity.
                if (entity != null && entity.mission != null) {
                    MissionPublishEvent event = new MissionPublishEvent(entity.mission);
                    EventBus.getDefault().post(event);
                    ToastUtils.showToast("布置成功！");
                    // The finish() below closes this form, so going back from the user list does
                    // not return to it.
                    Navigator.getInstance().gotoMissionRecommendUserList(mActivity, entity.mission.id);
                }
                mActivity.finish();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the activity stays open with the entered text intact, so the user can
                // publish again.
                ToastUtils.showToast("布置失败");
            }
        });
        // The event is reported as soon as the request is issued, not after it succeeds, so failed
        // publishes are counted too.
        ReportUtil.reportEvent(mActivity, "create_mission");
    }

    /**
     * Inner, not static, so convert can reach the activity's resources; it holds the same
     * taskTypeList instance, so flags set by the click handler show up on rebind.
     */
    public class TaskTypeListAdapter extends BaseQuickAdapter<CoupleTaskTypeEntity, BaseViewHolder> {

        public TaskTypeListAdapter(@LayoutRes int layoutResId, @Nullable List<CoupleTaskTypeEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoupleTaskTypeEntity item) {
            // Selected entries get red text and the selected background, others gray text and the
            // plain shape; the listener on ll_task_type is what fires onItemChildClick.
            helper.setText(R.id.tv_name, item.name)
                    .setTextColor(R.id.tv_name, MissionPublishActivity.this.getResources().getColor(item.isSelected ? R.color.mh_red : R.color.mh_text_gray))
                    .setBackgroundRes(R.id.ll_task_type, item.isSelected ? R.drawable.shape_couple_task_type_selected : R.drawable.shape_couple_task_type)
                    .addOnClickListener(R.id.ll_task_type);
        }
    }

    /**
     * Builds a fixed list in display order 2, 3, 1; the type code of the tapped entry, not its
     * position, is what publish receives.
     */
    public List<CoupleTaskTypeEntity> getTaskTypeList() {
        List<CoupleTaskTypeEntity> taskTypes = new ArrayList<>();
        taskTypes.add(new CoupleTaskTypeEntity(2, "图文作业"));
        taskTypes.add(new CoupleTaskTypeEntity(3, "录音作业"));
        taskTypes.add(new CoupleTaskTypeEntity(1, "视频作业"));
        return taskTypes;
    }
}
