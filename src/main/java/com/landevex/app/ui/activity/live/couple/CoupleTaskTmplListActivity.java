/*
 * Lists couple task templates for a room. onCreate reads the room id and owner flag, builds the
 * adapter over the shared data list, routes clicks on each row's create and preview children, and
 * then loads once. The load replaces the contents of data in place and notifies the adapter.
 * Create opens activity preparation with the chosen template and closes this screen, but only for
 * the room owner. Preview opens the task list with the template's id and day count.
 */
package com.landevex.app.ui.activity.live.couple;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.live.CoupleTaskTmplEntity;
import com.landevex.app.data.entity.live.CoupleTaskTmplListResultEntity;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Couple任务模板
 */
public class CoupleTaskTmplListActivity extends BaseToolbarSwipBackActivity {

    /**
     * Not private because the generated binder assigns it directly.
     */
    @BindView(R.id.rv_task_tmpl_list)
    RecyclerView recyclerView;

    private TaskTmplAdapter taskTmplAdapter;
    /**
     * The adapter shows this same list, so loads change its contents rather than replacing it.
     */
    private List<CoupleTaskTmplEntity> data;

    private long roomId; // 房间
    private boolean isOwner; // 是否是房间的拥有者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_task_tmpl_list);
        ButterKnife.bind(this);
        setTitle("选择模板");
        data = new ArrayList<>();

        // A missing owner extra defaults to false, so the user is treated as a non-owner.
        roomId = getIntent().getLongExtra("extra_room_id", 0);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);

        taskTmplAdapter = new TaskTmplAdapter(R.layout.layout_couple_task_tmpl_item, data);
        // Only child views registered with addOnClickListener in convert reach this listener.
        taskTmplAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data, the list the adapter displays.
                CoupleTaskTmplEntity item = data.get(position);
                if (view.getId() == R.id.ll_task_create) {
                    if (isOwner) {
                        Navigator.getInstance().gotoActCpPrepare(CoupleTaskTmplListActivity.this, roomId, item);
                        // Finishing removes this screen from the back stack once preparation has
                        // started.
                        finish();
                    } else {
                        ToastUtils.showToast("只有房主才能创建活动");
                    }
                } else if (view.getId() == R.id.ll_task_preview) {
                    Navigator.getInstance().gotoCoupleTaskList(CoupleTaskTmplListActivity.this, item.id, item.dayCount);
                }
            }
        });
        recyclerView.setAdapter(taskTmplAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list loads once here rather than on every resume, unlike the task list screen.
        loadData();
    }

    private void loadData() {
        ActLogic actLogic = new ActLogic(this);
        actLogic.coupleTaskTmplList(roomId, new LogicCallback<CoupleTaskTmplListResultEntity>() {
            @Override
            public void onFinish(CoupleTaskTmplListResultEntity result) {
                data.clear();
                data.addAll(result.cpTaskTmpl);
                taskTmplAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    public class TaskTmplAdapter extends BaseQuickAdapter<CoupleTaskTmplEntity, BaseViewHolder> {
        public TaskTmplAdapter(int layoutResId, List<CoupleTaskTmplEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoupleTaskTmplEntity item) {
            // The day label appends the unit to the count, for example 7 shows as 7天. The recent
            // badge shows only for templates flagged recentlyTmpl.
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_day, item.dayCount + "天")
                    .addOnClickListener(R.id.ll_task_create)
                    .addOnClickListener(R.id.ll_task_preview)
                    .setVisible(R.id.tv_recently, item.recentlyTmpl);
            ImageViewUtils.displayImg(item.coverUrl, (ImageView) helper.getView(R.id.iv_cover));
        }
    }
}
