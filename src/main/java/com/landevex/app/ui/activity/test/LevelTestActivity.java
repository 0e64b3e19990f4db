/*
 * Shows a vertical list of user levels 0 to 99, each row with an "LV" label and that level's
 * background image. It reuses the black-list screen's layout as the list container.
 */
package com.landevex.app.ui.activity.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelTestActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_black_list)
    RecyclerView recyclerView;

    private List<Integer> data;

    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        data = new ArrayList<>();

        // Levels 0 through 99 inclusive give 100 rows.
        for (int i = 0; i < 100; i++) {
            data.add(i);
        }

        adapter = new ListAdapter(R.layout.layout_level_test_item, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public class ListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // A row depends only on its item. For example, item 5 shows "LV5" with the image
            // UserUtils.getLevelBg returns for level 5.
            helper.setText(R.id.tv_level, "LV" + item)
                    .setImageResource(R.id.iv_level, UserUtils.getLevelBg(LevelTestActivity.this, item));
        }
    }
}
