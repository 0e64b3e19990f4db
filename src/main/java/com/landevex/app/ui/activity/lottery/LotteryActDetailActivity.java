/*
 * Shows one lottery activity: a header with its description, prize, image and time range, a ranked
 * list of users' scores and win probabilities, and a pinned row with the current user's own entry.
 * The id comes from the launching intent. refreshData asks LotteryActLogic for the detail on
 * create and on each pull-to-refresh, and its callback fills the header, the pinned row and the
 * shared list that the adapter renders. Tapping an avatar or nickname in the list opens that
 * user's page, and the menu opens the history screen.
 */
package com.landevex.app.ui.activity.lottery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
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
import com.landevex.app.data.entity.lottery.LotteryActDetailResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActEntity;
import com.landevex.app.data.entity.lottery.LotteryActUserPostScoreEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.LotteryActLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖详情
 */
public class LotteryActDetailActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "LotteryActDetailActivity";
    private LotteryActLogic lotteryActLogic;
    private long lotteryActId;
    private HeadViewHolder headViewHolder;
    /**
     * The same list instance is handed to RankAdapter, so refreshes change it in place rather than
     * replacing it.
     */
    private List<LotteryActUserPostScoreEntity> data;
    private RankAdapter rankAdapter;

    @BindView(R.id.main)
    ViewGroup vgMain;

    @BindView(R.id.rv_post_list)
    RecyclerView recyclerViewPost;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_my_rank)
    ViewGroup vgMyRank;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_win_probability)
    TextView tvWinProbability;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_act_detail);
        ButterKnife.bind(this);
        setTitle("做作业，抽大奖");
        mActivity = this;

        data = new ArrayList<>();
        // A missing id becomes 0 and is still sent to the detail request.
        lotteryActId = getIntent().getLongExtra("extra_lottery_act_id", 0);
        lotteryActLogic = LogicFactory.getLotteryActLogic(this);

        rankAdapter = new RankAdapter(R.layout.layout_lottery_act_detail_rank_item, data);
        // Inflated without a parent and registered as the adapter's header, so it scrolls with the
        // list; HeadViewHolder binds its views right away.
        View headView = getLayoutInflater().inflate(R.layout.layout_lotter_act_detail_head, null, false);
        headViewHolder = new HeadViewHolder(headView);
        rankAdapter.setHeaderView(headView);

        recyclerViewPost.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPost.setAdapter(rankAdapter);

        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the row up in the shared data list by the position the adapter reports;
                // only the avatar and nickname views were registered for child clicks in convert.
                final LotteryActUserPostScoreEntity lotteryActUserPostScore = data.get(position);
                if (view.getId() == R.id.iv_avatar || view.getId() == R.id.tv_nickname) {
                    Navigator.getInstance().gotoUserPage(mActivity, lotteryActUserPostScore.uid,
                            lotteryActUserPostScore.avatarUrl, lotteryActUserPostScore.nickName);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Starts the first load immediately, showing the refresh spinner until the callback
        // arrives.
        refreshData();

        ReportUtil.reportEvent(mActivity, "lottery_pages_show");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lottery_act_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_lottery_act_history) {
            Navigator.getInstance().gotoLotteryActHistory(mActivity);
        }
        // Returns false even after handling the history item.
        return false;
    }

    public class HeadViewHolder {

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.tv_prize_title)
        TextView tvPrizeTitle;

        @BindView(R.id.tv_time_range)
        TextView tvTimeRange;

        @BindView(R.id.iv_prize)
        ImageView ivPrize;

        @BindView(R.id.ll_empty)
        ViewGroup vgEmpty;

        public HeadViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called with every successful result; the empty view shows when the ranking list is null
         * or has no entries.
         */
        public void update(LotteryActDetailResultEntity entity) {
            LotteryActEntity lotteryAct = entity.lotteryAct;
            tvDesc.setText(lotteryAct.description);
            tvPrizeTitle.setText(lotteryAct.award);
            tvTimeRange.setText(lotteryAct.timeRangeTips);
            ImageViewUtils.displayImg(lotteryAct.awardUrl, ivPrize);

            boolean empty = entity.rankingList == null || entity.rankingList.isEmpty();
            vgEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public class RankAdapter extends BaseQuickAdapter<LotteryActUserPostScoreEntity, BaseViewHolder> {

        public RankAdapter(int layoutResId, @Nullable List<LotteryActUserPostScoreEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LotteryActUserPostScoreEntity item) {
            // Rank is the item's place in the shared list plus one. indexOf compares with equals,
            // so two equal entries would both get the first one's rank. Example: the third entry
            // is at index 2, gets rank 3 and the lottery_act_detail_rank_third background.
            int rank = data.indexOf(item) + 1;
            // Ranks 1 to 3 each get their own background, and every rank from 4 on shares the
            // others background.
            int rankBg = rank == 1 ? R.drawable.lottery_act_detail_rank_first : rank == 2 ? R.drawable.lottery_act_detail_rank_second :
                    rank == 3 ? R.drawable.lottery_act_detail_rank_third : R.drawable.lottery_act_detail_rank_others;

            // Nickname and avatar are registered as child-click views here, which is what routes
            // their taps to the listener set in onCreate.
            helper.setText(R.id.tv_rank, String.valueOf(rank))
                    .setBackgroundRes(R.id.rl_rank, rankBg)
                    .setText(R.id.tv_nickname, item.nickName)
                    .addOnClickListener(R.id.tv_nickname)
                    .addOnClickListener(R.id.iv_avatar)
                    .setText(R.id.tv_score, getString(R.string.lottery_act_detail_score, item.score))
                    .setText(R.id.tv_win_probability,
                            getString(R.string.lottery_act_detail_win_probability, item.winningProbabilityStr));
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ImageViewUtils.displayAvatra150(item.avatarUrl, ivAvatar);
        }
    }

    /**
     * Turns the spinner on, then requests the detail for lotteryActId. Both outcomes turn it off
     * again, and an error keeps the current content and only shows the message as a toast.
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        lotteryActLogic.lotteryActDetail(lotteryActId, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                showResult((LotteryActDetailResultEntity) obj);
            }

            // Updates the header and pinned row before swapping the list contents, then tells the
            // adapter once that all rows have changed.
            public void showResult(LotteryActDetailResultEntity entity) {
                swipeRefreshLayout.setRefreshing(false);
                headViewHolder.update(entity);
                updateMyRankInfo(entity.myPostScoreInfo);
                // Clears and refills the list the adapter already holds; a null ranking list
                // leaves it empty.
                data.clear();
                if (entity.rankingList != null) {
                    data.addAll(entity.rankingList);
                }
                rankAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * A null entry hides the pinned row and leaves its old texts in place; otherwise the row is
     * shown and filled. Its rank comes from the entity's rank field, unlike list rows, which count
     * their position.
     */
    private void updateMyRankInfo(LotteryActUserPostScoreEntity userPostScoreEntity) {
        vgMyRank.setVisibility(userPostScoreEntity == null ? View.GONE : View.VISIBLE);
        if (userPostScoreEntity != null) {
            tvRank.setText(String.valueOf(userPostScoreEntity.rank));
            tvNickName.setText(userPostScoreEntity.nickName);
            tvScore.setText(getString(R.string.lottery_act_detail_score, userPostScoreEntity.score));
            tvWinProbability.setText(getString(R.string.lottery_act_detail_win_probability,
                    userPostScoreEntity.winningProbabilityStr));
            ImageViewUtils.displayAvatra150(userPostScoreEntity.avatarUrl, ivAvatar);
        }
    }

    @OnClick(R.id.ll_my_rank)
    public void onClickMyRank() {

    }
}
