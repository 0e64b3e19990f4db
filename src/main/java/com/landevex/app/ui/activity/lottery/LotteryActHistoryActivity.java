/*
 * Shows a pull-to-refresh list of past lottery rounds, each with its prize, time range and, when
 * someone won, the winner's avatar and nickname. onCreate builds one list, `data`, which the
 * adapter displays and the click handler indexes. It wires tapping a winner to that user's page
 * and then starts the first load. refreshData shows the spinner and asks LotteryActLogic for the
 * history. On success it replaces the contents of `data` in place and notifies the adapter. On
 * error it stops the spinner and shows the message, keeping the old rows.
 */
package com.landevex.app.ui.activity.lottery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.lottery.LotteryActEntity;
import com.landevex.app.data.entity.lottery.LotteryActHistoryResultEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.LotteryActLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 抽奖历史记录
 */

public class LotteryActHistoryActivity extends BaseToolbarSwipBackActivity {

    private final static String LOG_TAG = LotteryActHistoryActivity.class.getSimpleName();

    @BindView(R.id.rv_lottery_list)
    RecyclerView recyclerViewLottery;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This holds the activity for the anonymous listeners and the inner adapter, where `this`
     * would mean the listener object instead.
     */
    private Activity mActivity;

    private RankAdapter rankAdapter;

    private LotteryActLogic lotteryActLogic;

    /**
     * The same instance is passed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<LotteryActEntity> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_act_history);
        // Binding must come after setContentView so the annotated views exist. Everything below
        // uses them.
        ButterKnife.bind(this);
        setTitle(R.string.action_lottery_act_history);
        mActivity = this;
        // The list must exist before the adapter is created, because the adapter keeps this
        // reference.
        data = new ArrayList<>();
        lotteryActLogic = LogicFactory.getLotteryActLogic(this);

        rankAdapter = new RankAdapter(R.layout.layout_lottery_act_history_item, data);
        recyclerViewLottery.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLottery.setAdapter(rankAdapter);
        // Only the views registered with addOnClickListener in convert, the avatar and the
        // nickname, reach this handler.
        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into `data` because the adapter displays that same
                // list.
                LotteryActEntity lotteryActEntity = data.get(position);

                switch (view.getId()) {
                    case R.id.iv_avatar:
                    case R.id.tv_nickname: {
                        // The avatar and the nickname both fall through to open the winner's page.
                        // Both views are hidden when there is no winner, so they can't be tapped
                        // then.
                        Navigator.getInstance().gotoUserPage(mActivity, lotteryActEntity.winner, lotteryActEntity.winnerAvatarUrl, lotteryActEntity.winnerNickName);
                    }
                    break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // This first load runs without a user pull. The spinner is shown by refreshData itself.
        refreshData();
    }

    private void refreshData(){
        swipeRefreshLayout.setRefreshing(true);
        lotteryActLogic.lotteryActHistory(new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                // The cast relies on the logic delivering a LotteryActHistoryResultEntity for this
                // request. Any other type throws a ClassCastException here.
                onHistoryLoaded((LotteryActHistoryResultEntity)result);
            }

            // This is a helper on the anonymous callback, not an override.
            public void onHistoryLoaded(LotteryActHistoryResultEntity result){
                swipeRefreshLayout.setRefreshing(false);
                // Clearing and then adding replaces the whole list with the latest result. There
                // is no paging or merging of results.
                data.clear();
                data.addAll((result.list));
                rankAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure `data` is left as it was, so the previously loaded rows stay on
                // screen.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    public class RankAdapter extends BaseQuickAdapter<LotteryActEntity, BaseViewHolder> {

        public RankAdapter(int layoutResId,@Nullable List<LotteryActEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LotteryActEntity item) {
            // A winner id above zero marks a round someone won. Zero or a negative id means nobody
            // won, and the row shows the no-winner text in orange instead of the grey winner
            // label.
            boolean hasWinner = item.winner > 0;
            helper.setText(R.id.tv_prize_title, item.award)
                    .setText(R.id.tv_time_range, item.timeRangeTips)
                    .addOnClickListener(R.id.tv_nickname)
                    .addOnClickListener(R.id.iv_avatar)
                    .setVisible(R.id.iv_avatar, hasWinner)
                    .setVisible(R.id.tv_nickname, hasWinner)
                    .setTextColor(R.id.tv_prize_owner, mActivity.getResources().getColor(hasWinner? R.color.gray_666666: R.color.orange_F88B3A))
                    .setText(R.id.tv_prize_owner, hasWinner? "获奖者：":"未有用户获奖" )
            ;

            // The prize image loads for every row, whether or not there is a winner.
            ImageViewUtils.displayImg(item.awardUrl, (ImageView) helper.getView(R.id.iv_prize));
            // Only rows with a winner fill in the nickname and avatar. Recycled rows without a
            // winner may keep old values, but those views are hidden.
            if(hasWinner){
                helper.setText(R.id.tv_nickname, item.winnerNickName);
                ImageViewUtils.displayAvatra150(item.winnerAvatarUrl, (ImageView)helper.getView(R.id.iv_avatar));
            }

        }
    }


}
