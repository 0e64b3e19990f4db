/*
 * Shows one ranked intimacy list, either the entries the user gave or those the user received,
 * chosen by isGive. initView inflates the layout, binds views, builds an adapter over the
 * fragment's own data list and attaches an empty view. initData and refreshData both call
 * loadData, whose callback refills that same list in place and notifies the adapter. Each row
 * takes its rank from the entity's index in that list, and tapping a row's avatar opens that
 * user's page.
 */
package com.landevex.app.ui.fragment.intimacy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.IntimacyListResultEntity;
import com.landevex.app.data.entity.IntimacyTopEntity;
import com.landevex.app.logic.IntimacyLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.LazyLoadFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class IntimacyGetGiveFragment extends LazyLoadFragment {
    @BindView(R.id.rv_intimacy_list)
    RecyclerView recyclerViewIntimacy;
    /**
     * This list is shared with the adapter and the click handler. The adapter is built over it,
     * click positions index into it and rows compute their rank from it, so it is refilled in
     * place and never reassigned.
     */
    private List<IntimacyTopEntity> data;
    private IntimacyGetGiveAdapter adapter;
    private IntimacyLogic intimacyLogic;

    /**
     * Set this before initView runs. initView reads it once to pick the empty-state text, and
     * loadData reads it on every fetch to choose list type 3 or 2.
     */
    public boolean isGive;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.frag_intimacy_total, container, false);
        ButterKnife.bind(this, view);
        data = new ArrayList<>();
        intimacyLogic = new IntimacyLogic(getActivity());
        adapter = new IntimacyGetGiveAdapter(R.layout.layout_intimacy_total_item, data);
        // Inflated without a parent because the adapter places it. The data list starts empty, so
        // this view also covers the time before the first load returns.
        final View emptyView = inflater.inflate(R.layout.view_intimacy_top_empty, null, false);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText(isGive ? "\u4f60\u8fd8\u672a\u4ed8\u51fa\u8fc7\u5173\u7231" : "\u4f60\u8fd8\u672a\u83b7\u5f97\u5173\u7231\u503c");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_avatar is registered as a clickable child in bindEntity, so the switch
                // has a single case. It opens the user page with the row's totalIntimacyVO uid,
                // avatar and nickname.
                final IntimacyTopEntity entity = data.get(position);
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        Navigator.getInstance().gotoUserPage(getActivity(), entity.totalIntimacyVO.uid,
                                entity.totalIntimacyVO.avatarUrl, entity.totalIntimacyVO.nickName);
                        break;
                }
            }
        });
        recyclerViewIntimacy.setAdapter(adapter);
        recyclerViewIntimacy.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void refreshData() {
        loadData();
    }


    /**
     * Each call sends a fresh request. On success the rows are replaced wholesale; on error a
     * toast shows the message and the current rows stay as they were.
     */
    private void loadData() {
        // list type 3 is what the user gave, 2 is what the user received
        intimacyLogic.intimacyList(isGive ? 3 : 2, null, new LogicCallback(){
            @Override
            public void onFinish(Object data) {
                // The cast is unchecked, so any other result type for these list types would throw
                // a ClassCastException here.
                IntimacyListResultEntity e = (IntimacyListResultEntity) data;
                showList(e);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            // Clear followed by addAll mutates the list the adapter already holds, and
            // notifyDataSetChanged then redraws every row from the new contents.
            public void showList(IntimacyListResultEntity e){
                IntimacyGetGiveFragment.this.data.clear();
                IntimacyGetGiveFragment.this.data.addAll(e.list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This is a raw BaseQuickAdapter, so convert receives an Object and casts each item to
     * IntimacyTopEntity.
     */
    private class IntimacyGetGiveAdapter extends BaseQuickAdapter {

        public IntimacyGetGiveAdapter(int layoutResId, List<IntimacyTopEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindEntity(holder, (IntimacyTopEntity) item);
        }

        protected void bindEntity(BaseViewHolder holder, IntimacyTopEntity entity){
            // Rank comes from indexOf, an equals-based linear search of the shared list, so two
            // equal entities both get the first one's position. If the entity is not found, the
            // method returns and the row is left unbound.
            int pos = IntimacyGetGiveFragment.this.data.indexOf(entity);
            if (pos == -1)  return;

            // the first three ranks show an icon instead of a number
            boolean isTop = pos <= 2;
            // The row layout is also used by the total ranking. This list hides the level name and
            // icon, the two small avatars and the give progress bar, and puts a label before the
            // intimacy number.
            holder.setVisible(R.id.tv_intimacy_level_name, false)
                    .setText(R.id.tv_intimacy_num, "\u5173\u7231\u503c\uff1a"+ entity.totalIntimacyVO.intimacy)
                    .setText(R.id.tv_nickname, entity.totalIntimacyVO.nickName)
                    .setVisible(R.id.iv_intimacy_top, isTop)
                    .setVisible(R.id.tv_top_pos, !isTop)
                    .addOnClickListener(R.id.iv_avatar)
                    .setVisible(R.id.iv_avatar1, false)
                    .setVisible(R.id.iv_avatar2, false)
                    .setVisible(R.id.pb_intimacy_give, false)
                    .setVisible(R.id.iv_intimacy_level_icon, false);

            ImageViewUtils.displayAvatra300(entity.totalIntimacyVO.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar));

            // Indexes 0 to 2 get an icon from UserUtils keyed by position. From index 3 on, the
            // text shows pos+1, so index 3 reads No.4.
            if (isTop) {
                holder.setImageResource(R.id.iv_intimacy_top, UserUtils.getIntimacyTopIcon(pos));
            } else {
                holder.setText(R.id.tv_top_pos, String.format("No.%d", pos+1));
            }

            // This list uses a single bar, showing the entry's totalIntimacyVO percent.
            ProgressBar pb = (ProgressBar) holder.getView(R.id.pb_intimacy_total);
            pb.setProgress(entity.totalIntimacyVO.percent);

        }
    }
}
