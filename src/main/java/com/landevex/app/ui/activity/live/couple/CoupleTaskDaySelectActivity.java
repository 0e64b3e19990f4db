/*
 * Lets the user toggle which days of an act carry a couple task and returns that choice to the
 * caller. The total day count, the current day and the preselected days come from intent extras.
 * Days 1 to totalDay are listed, and only days after currentDay can be toggled. The save item
 * sorts the selection, puts it back into the launching intent and finishes with RESULT_OK.
 */
package com.landevex.app.ui.activity.live.couple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CP任务日期选择
 */

public class CoupleTaskDaySelectActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_day_list)
    RecyclerView recyclerViewList;
    private DaySelectAdapter daySelectAdapter;
    private List<Integer> totalDays;
    /**
     * Taken from the intent and changed in place. The caller must supply this extra, because
     * Bundle.getIntegerArrayList returns null when the key is absent.
     */
    private ArrayList<Integer> selectDays;
    private int totalDay;
    private int currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_task_day_select);
        ButterKnife.bind(this);

        totalDay = getIntent().getIntExtra("extra_cp_task_total_day", 0);
        currentDay = getIntent().getIntExtra("extra_cp_task_current_day", 0);
        selectDays = getIntent().getExtras().getIntegerArrayList("extra_cp_task_selected_day");

        totalDays = new ArrayList<>();
        // For example, totalDay 3 gives [1, 2, 3], while 0 or a negative count gives an empty
        // list.
        for (int i = 1; i <= totalDay; i++) {
            totalDays.add(i);
        }

        setTitle("选择任务日期");

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        daySelectAdapter = new DaySelectAdapter();
        recyclerViewList.setAdapter(daySelectAdapter);

        daySelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // date is an Integer, so remove(date) removes by value; an int would remove by
                // index instead.
                Integer date = totalDays.get(position);

                // Days at or before currentDay are locked, and taps on them change nothing.
                if (!isValidDay(date)) return;

                if (selectDays.contains(date)) {
                    selectDays.remove(date);
                } else {
                    selectDays.add(date);
                }

                // The whole list is redrawn, so the tapped row's check mark follows the new
                // selection.
                adapter.notifyDataSetChanged();
            }
        });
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

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner
    ///////////////////////////////////////////////////////////////////////////

    private boolean isValidDay(int date) {
        // For example, with currentDay 2, days 3 and later can be toggled, while days 1 and 2 are
        // locked. A preselected locked day shows the gray check mark.
        return date > currentDay;
    }

    public class DaySelectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public DaySelectAdapter() {
            super(R.layout.layout_couple_task_day_select_item, totalDays);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setText(R.id.tv_day, String.format("第%d天", item))
                    .setBackgroundRes(R.id.ll_content, isValidDay(item) ? R.color.white : R.color.gray10)
                    .setTextColor(R.id.tv_day, getResources().getColor(isValidDay(item) ? R.color.mh_text_black : R.color.gray11))
            .setImageResource(R.id.iv_select, selectDays.contains(item) ? (isValidDay(item) ? R.drawable.ico_selected : R.drawable.ico_selected_gray) : R.drawable.ico_unselect);
        }
    }

    private void save() {
        // Toggling appends days in tap order, so the list is sorted ascending before it is
        // returned.
        Collections.sort(selectDays);

        // The launching intent is reused, so its other extras travel back with the result, and
        // putExtras overwrites the selected-days entry.
        Intent resultIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("extra_cp_task_selected_day", selectDays);
        resultIntent.putExtras(bundle);

        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
