/*
 * Shows the couple ranking of an act in a paged list with a header that describes the act.
 * onCreate reads the act id and owner flag from the intent, builds the adapter over one shared
 * list, and then loads the act detail and the first page in parallel. The detail fills the header
 * and works out totalDay and currentDay, which the owner's edit menu passes on to the task list.
 * Paging passes a server cursor in context from reply to reply. listGeneration lets a refresh
 * invalidate load-more replies that are still in flight. In the adapter, the first item of a page
 * gets its own layout, and the other items get rank badges.
 */
package com.landevex.app.ui.activity.live.couple;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.CoupleTopEntity;
import com.landevex.app.data.entity.live.CoupleTopListResultEntity;
import com.landevex.app.data.entity.live.RoomActDetailResultEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CP结果
 */

public class CoupleResultActivity extends BaseToolbarSwipBackActivity {

    /**
     * Page size sent with every list request, whether it refreshes or loads more.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    @BindView(R.id.rv_couple)
    RecyclerView recyclerViewCouple;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private HeadViewHolder headViewHolder;
    private CoupleTopListAdapter coupleTopListAdapter;
    /**
     * The adapter is built on this same instance, and item clicks and rank badges index into it,
     * so it is cleared and appended to in place and never replaced.
     */
    private List<CoupleTopVO> data;
    private ActLogic actLogic;
    /**
     * Defaults to 0 when the extra is absent; it is used for the detail call, every list call and
     * the task list navigation.
     */
    private long actId;
    /**
     * Paging cursor: null asks for the first page, and after each reply it holds
     * resultEntity.context for the next load more.
     */
    private String context;
    /**
     * Counts refreshed first pages, so a load-more reply that was requested before the latest
     * refreshed page arrived is ignored.
     */
    private int listGeneration;
    /**
     * Set only by the detail callback; until that reply arrives it stays 0, and that is the value
     * the edit menu would pass on.
     */
    private int totalDay;
    private int currentDay;
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_result);
        ButterKnife.bind(this);

        setTitle("CP结果");

        actLogic = new ActLogic(this);
        data = new ArrayList<>();

        actId = getIntent().getLongExtra("extra_act_id", 0);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);

        coupleTopListAdapter = new CoupleTopListAdapter(data);

        // The header is inflated without a parent. HeadViewHolder binds its views, and the adapter
        // shows it above the ranked items.
        View view = getLayoutInflater().inflate(R.layout.layout_couple_result_head, null, false);
        headViewHolder = new HeadViewHolder(view);
        coupleTopListAdapter.setHeaderView(view);

        // When the list scrolls to its end, the adapter calls loadMoreCoupleTopList, which
        // requests the page after the current cursor.
        coupleTopListAdapter.setEnableLoadMore(true);
        coupleTopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreCoupleTopList();
            }
        }, recyclerViewCouple);

        coupleTopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the room related to the tapped pair, taking it from the shared data list
                // at the reported position.
                LiveService.getInstance().enterRoomNormally(CoupleResultActivity.this, data.get(position).relatedRoomId);
            }
        });

        recyclerViewCouple.setAdapter(coupleTopListAdapter);
        recyclerViewCouple.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCoupleTopList();
            }
        });

        // Starts the detail request and the first page request together; their replies can arrive
        // in either order.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets the edit item; returning true shows the menu even when it is empty.
        if (isOwner) {
            getMenuInflater().inflate(R.menu.menu_act_edit_task, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_act_edit_task) {
            // Go to task list
            Navigator.getInstance().gotoCoupleTaskList(this, actId, totalDay, currentDay);
        }
        // Returns false in every case, so the selection is never reported as consumed here.
        return false;
    }

    private void loadData() {
        // Load act

        actLogic.actDetail(actId, new LogicCallback(){
            public void onDetailLoaded(RoomActDetailResultEntity resultEntity) {
                RoomActEntity actEntity = resultEntity.roomAct;
                totalDay = actEntity.dayCount;
                // 86400000 ms per day
                currentDay = (int) ((System.currentTimeMillis() - actEntity.startTime) / 86400000) + 1;

                headViewHolder.updateView(actEntity);
            }

            @Override
            public void onFinish(Object data) {
                onDetailLoaded((RoomActDetailResultEntity) data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });

        // Load list

        refreshCoupleTopList();
    }

    private void refreshCoupleTopList() {
        // A null cursor makes the request return the first page.
        context = null;
        actLogic.coupleTopList(actId, DEFAULT_PAGE_SIZE, context, new LogicCallback() {
            public void onListRefreshed(CoupleTopListResultEntity resultEntity) {
                // Bumping the generation makes any load-more reply requested before this point
                // fail its generation check and be dropped.
                listGeneration++;
                data.clear();
                // Rebinds the adapter to the same now-empty list, which also resets its load-more
                // state for the new first page.
                coupleTopListAdapter.setNewData(data);
                swipeRefreshLayout.setRefreshing(false);

                // Only the first entity of a refreshed page is marked top-1 and so uses item type
                // 1; the rest use type 2.
                boolean isTop1 = true;
                for (CoupleTopEntity coupleTopEntity : resultEntity.list) {
                    data.add(new CoupleTopVO(coupleTopEntity, isTop1));
                    isTop1 = false;
                }

                // Stops further load-more requests, and the true argument hides the end-of-list
                // view.
                if (!resultEntity.hasMore) {
                    coupleTopListAdapter.loadMoreEnd(true);
                }

                context = resultEntity.context;
                coupleTopListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Object data) {
                onListRefreshed((CoupleTopListResultEntity) data);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure only the spinner stops; the list already shown stays as it is.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMoreCoupleTopList() {
        // Captured when the request starts, so the reply can tell whether a refresh has finished
        // in the meantime.
        final int generation = listGeneration;
        actLogic.coupleTopList(actId, DEFAULT_PAGE_SIZE, context, new LogicCallback() {
            public void onMoreLoaded(CoupleTopListResultEntity resultEntity) {
                // A refresh has replaced the list since this request, so appending this page would
                // mix it into the new first page.
                if (generation != listGeneration) {
                    return;
                }
                // Clears the adapter's loading state so that a later scroll can request another
                // page.
                coupleTopListAdapter.loadMoreComplete();

                for (CoupleTopEntity coupleTopEntity : resultEntity.list) {
                    // Appended items are never top-1, because only the first item of a refreshed
                    // page gets that layout.
                    data.add(new CoupleTopVO(coupleTopEntity, false));
                }

                if (!resultEntity.hasMore) {
                    coupleTopListAdapter.loadMoreEnd(true);
                }

                context = resultEntity.context;
                coupleTopListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Object data) {
                onMoreLoaded((CoupleTopListResultEntity) data);
            }

            @Override
            public void onError(int code, String msg) {
                if (generation != listGeneration) {
                    return;
                }
                // Marks the load as failed only for the current generation, so a stale error does
                // not disturb a refreshed list.
                coupleTopListAdapter.loadMoreFail();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Holder
    ///////////////////////////////////////////////////////////////////////////

    public class HeadViewHolder {
        @BindView(R.id.tv_title)
        TextView textViewTitle;
        @BindView(R.id.tv_room_title)
        TextView textViewRoomTitle;
        @BindView(R.id.tv_description)
        TextView textViewDesc;
        @BindView(R.id.tv_description_simple)
        TextView textViewDescSimple;
        @BindView(R.id.ll_desc_simple)
        ViewGroup viewGroupDescSimple;

        public HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_desc_open)
        void openDesc() {
            // Expands the description by swapping the short container for the full text;
            // updateView collapses it again.
            viewGroupDescSimple.setVisibility(View.GONE);
            textViewDesc.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.tv_couple_top_desc)
        void gotoCoupleTopDesc() {
            Navigator.getInstance().gotoWebPage(CoupleResultActivity.this, "CP排行榜排序规则", "http://static.host.example/app/index.html#!/app/cp-rank-help");
        }

        public void updateView(RoomActEntity actEntity) {
            String title = StringUtils.ensureNotEmpty(actEntity.title);
            textViewTitle.setText(title);
            // Titles of 8 characters or fewer get size 28, and longer ones get 16. For example, an
            // 8-character title gets 28 and a 9-character one gets 16.
            float fontSize = title.length() <= 8 ? 28 : 16;
            textViewTitle.setTextSize(fontSize);
            textViewRoomTitle.setText(actEntity.roomTitle);
            textViewDesc.setText(actEntity.description);
            textViewDescSimple.setText(actEntity.description);
            // Every update starts in the collapsed state, with the short description shown and the
            // full one hidden.
            viewGroupDescSimple.setVisibility(View.VISIBLE);
            textViewDesc.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Adapter
    ///////////////////////////////////////////////////////////////////////////

    public class CoupleTopListAdapter extends BaseMultiItemQuickAdapter<CoupleTopVO, BaseViewHolder> {

        public CoupleTopListAdapter(List<CoupleTopVO> data) {
            super(data);
            // Type ids 1 and 2 match what CoupleTopVO.getItemType returns.
            addItemType(1, R.layout.layout_couple_result_item_top1);
            addItemType(2, R.layout.layout_couple_result_item_top);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoupleTopVO t) {

            if (t.getItemType() == 1) {
                helper.setText(R.id.tv_nickname1, t.nickName)
                        .setText(R.id.tv_nickname2, t.otherNickName)
                        .setVisible(R.id.iv_living_play, t.relatedRoomLiving)
                        .setText(R.id.tv_couple_info, Html.fromHtml(getString(R.string.live_couple_info, t.pairPercent, t.incrIntimacy)))
                        .setText(R.id.tv_audience_count, t.relatedRoomLiving ? String.valueOf(t.audienceCount) : "未开播");

                ImageViewUtils.displayAvatra300(t.avatarUrl, (ImageView) helper.getView(R.id.iv_avatar1));
                ImageViewUtils.displayAvatra300(t.otherAvatarUrl, (ImageView) helper.getView(R.id.iv_avatar2));

                if (t.relatedRoomLiving) {
                    // The drawable in iv_living_play is cast to AnimationDrawable and started only
                    // for live rooms.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_living_play)).getDrawable();
                    if (animationDrawable != null) animationDrawable.start();
                }
            } else if (t.getItemType() == 2) {
                helper.setText(R.id.tv_nickname1, t.nickName)
                        .setText(R.id.tv_nickname2, t.otherNickName)
                        .setVisible(R.id.iv_living_play, t.relatedRoomLiving)
                        .setText(R.id.tv_couple_info, Html.fromHtml(getString(R.string.live_couple_info, t.pairPercent, t.incrIntimacy)))
                        .setText(R.id.tv_audience_count, t.relatedRoomLiving ? String.valueOf(t.audienceCount) : "未开播");

                ImageViewUtils.displayAvatra300(t.avatarUrl, (ImageView) helper.getView(R.id.iv_avatar1));
                ImageViewUtils.displayAvatra300(t.otherAvatarUrl, (ImageView) helper.getView(R.id.iv_avatar2));

                if (t.relatedRoomLiving) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_living_play)).getDrawable();
                    if (animationDrawable != null) animationDrawable.start();
                }

                // The rank comes from the item's position in data. Index 0 is the top-1 row, so
                // type 2 rows start at rank 2. For example, index 1 gives rank 2 with the
                // couple_top2 badge and no text, while index 4 gives rank 5 with the couple_top4
                // background and the text "5".
                int index = data.indexOf(t);
                int index2 = index + 1;

                int indexBg = R.drawable.couple_top4;
                String rankDisplay = String.valueOf(index2);

                if (index2 == 2) {
                    indexBg = R.drawable.couple_top2;
                    rankDisplay = "";
                } else if (index2 == 3){
                    indexBg = R.drawable.couple_top3;
                    rankDisplay = "";
                }

                helper.setBackgroundRes(R.id.tv_top_index, indexBg)
                        .setText(R.id.tv_top_index, rankDisplay);
            }
        }
    }

    public class CoupleTopVO extends CoupleTopEntity implements MultiItemEntity {

        private boolean isTop1;

        public CoupleTopVO(CoupleTopEntity coupleTopEntity, boolean isTop1) {
            // Fields are filled from the entity by ObjectCopyUtil.copyProperty, and isTop1 alone
            // picks the layout type.
            ObjectCopyUtil.copyProperty(coupleTopEntity, this);
            this.isTop1 = isTop1;
        }

        @Override
        public int getItemType() {
            return isTop1 ? 1 : 2;
        }
    }
}
