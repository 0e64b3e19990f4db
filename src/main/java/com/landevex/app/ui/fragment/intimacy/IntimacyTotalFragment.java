/*
 * Shows the total intimacy ranking, fetched as list type 1. onCreateView inflates the layout,
 * binds views, builds an adapter over the fragment's data list, attaches a fixed empty-state view
 * and then calls initData, so a request goes out each time the view is created. The fetch callback
 * refills the shared list in place. Each row combines otherPayIntimacyVO's profile with level,
 * total and self-given figures, and ranks come from the entity's index in the list.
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
import com.landevex.app.ui.base.BaseFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class IntimacyTotalFragment extends BaseFragment {
    @BindView(R.id.rv_intimacy_list)
    RecyclerView recyclerViewIntimacy;
    /**
     * The adapter is built over this list, click positions index into it and rows compute their
     * rank from it, so it is only cleared and refilled, never reassigned.
     */
    private List<IntimacyTopEntity> data;
    private IntimacyTotalAdapter adapter;
    private IntimacyLogic intimacyLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_intimacy_total, container, false);
        ButterKnife.bind(this, view);
        data = new ArrayList<>();
        intimacyLogic = new IntimacyLogic(getActivity());
        adapter = new IntimacyTotalAdapter(R.layout.layout_intimacy_total_item, data);
        // Inflated without a parent because the adapter places it. The data list starts empty, so
        // this view also shows until the first load returns.
        final View emptyView = inflater.inflate(R.layout.view_intimacy_top_empty, null, false);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("\u4f60\u8fd8\u672a\u4e0e\u4ed6\u4eba\u4ea7\u751f\u4eb2\u5bc6\u5ea6");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_avatar is registered as a clickable child, and it opens the page of the
                // user in otherPayIntimacyVO, the same user whose nickname and large avatar the
                // row shows.
                final IntimacyTopEntity entity = data.get(position);
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        Navigator.getInstance().gotoUserPage(getActivity(), entity.otherPayIntimacyVO.uid,
                                entity.otherPayIntimacyVO.avatarUrl, entity.otherPayIntimacyVO.nickName);
                        break;
                }
            }
        });
        recyclerViewIntimacy.setAdapter(adapter);
        recyclerViewIntimacy.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fetch is called only after the list and adapter exist, so the callback always has
        // something to fill.
        initData();
        return view;
    }

    /**
     * It is public and just delegates to loadData, so a reload can be triggered from outside as
     * well as from onCreateView.
     */
    public void initData(){
        loadData();
    }

    /**
     * On success the rows are replaced wholesale. On error only a toast with the message appears
     * and the existing rows remain.
     */
    private void loadData() {
        // list type 1 is the total intimacy ranking
        intimacyLogic.intimacyList(1, null, new LogicCallback(){
            @Override
            public void onFinish(Object data) {
                // The cast is unchecked, so a result of any other type would throw a
                // ClassCastException here.
                IntimacyListResultEntity e = (IntimacyListResultEntity) data;
                showList(e);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            // Mutating the existing list keeps the adapter's reference valid, and
            // notifyDataSetChanged then rebinds every row.
            public void showList(IntimacyListResultEntity e){
                IntimacyTotalFragment.this.data.clear();
                IntimacyTotalFragment.this.data.addAll(e.list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Raw adapter type: convert gets an Object and casts it to IntimacyTopEntity.
     */
    private class IntimacyTotalAdapter extends BaseQuickAdapter {
        public IntimacyTotalAdapter(int layoutResId, List<IntimacyTopEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindEntity(holder, (IntimacyTopEntity) item);
        }

        protected void bindEntity(BaseViewHolder holder, IntimacyTopEntity entity){
            // indexOf searches by equals from the front, so two equal entities share the first
            // one's rank. If the entity is absent, the row is left unbound.
            int pos = IntimacyTotalFragment.this.data.indexOf(entity);
            if (pos == -1)  return;

            // the first three ranks show an icon instead of a number
            boolean isTop = pos <= 2;
            // Level name and icon both come from totalIntimacyVO.intimacyLevel through UserUtils.
            // The intimacy number is shown bare, and the nickname comes from otherPayIntimacyVO.
            holder.setText(R.id.tv_intimacy_level_name, UserUtils.getIntimacyLevelName(entity.totalIntimacyVO.intimacyLevel))
                    .setText(R.id.tv_intimacy_num, String.valueOf(entity.totalIntimacyVO.intimacy))
                    .setText(R.id.tv_nickname, entity.otherPayIntimacyVO.nickName)
                    .setImageResource(R.id.iv_intimacy_level_icon, UserUtils.getIntimacyLevelIcon(entity.totalIntimacyVO.intimacyLevel))
                    .setVisible(R.id.iv_intimacy_top, isTop)
                    .setVisible(R.id.tv_top_pos, !isTop)
                    .addOnClickListener(R.id.iv_avatar);

            // The large avatar and the first small avatar both load otherPayIntimacyVO's image,
            // and the second small avatar loads selfPayIntimacyVO's.
            ImageViewUtils.displayAvatra300(entity.otherPayIntimacyVO.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar));
            ImageViewUtils.displayAvatra150(entity.otherPayIntimacyVO.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar1));
            ImageViewUtils.displayAvatra150(entity.selfPayIntimacyVO.avatarUrl, (ImageView) holder.getView(R.id.iv_avatar2));

            // Indexes 0 to 2 show a position-keyed icon. Later indexes show pos+1 as text, so
            // index 5 reads No.6.
            if (isTop) {
                holder.setImageResource(R.id.iv_intimacy_top, UserUtils.getIntimacyTopIcon(pos));
            } else {
                holder.setText(R.id.tv_top_pos, String.format("No.%d", pos+1));
            }

            // There are two bars: pb_intimacy_total takes totalIntimacyVO.percent, then the same
            // local is reused so pb_intimacy_give takes selfPayIntimacyVO.percent.
            ProgressBar pb = (ProgressBar) holder.getView(R.id.pb_intimacy_total);
            pb.setProgress(entity.totalIntimacyVO.percent);
            pb = (ProgressBar) holder.getView(R.id.pb_intimacy_give);
            pb.setProgress(entity.selfPayIntimacyVO.percent);
        }
    }
}
