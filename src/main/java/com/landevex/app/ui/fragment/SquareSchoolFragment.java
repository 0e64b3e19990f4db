/*
 * Lists active schools in a pull-to-refresh list that pages 20 at a time through SchoolLogic;
 * tapping a school opens its room list and reports a click event. loadData covers both kinds of
 * load. A null or empty queryContext starts a fresh load that replaces the list, and a non-empty
 * one appends the next page. The cursor from each answer is kept in the field queryContext for the
 * next page, and loadGeneration discards answers to requests issued before the latest fresh load.
 */
package com.landevex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.ActiveSchoolEntity;
import com.landevex.app.data.entity.live.ActiveSchoolsResultEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.SchoolLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 广场-学校
 */
public class SquareSchoolFragment extends MainTabFragment {
    @BindView(R.id.rv_live_list)
    RecyclerView recyclerViewLive;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private FragmentActivity mContext;
    private List<ActiveSchoolEntity> activeSchoolList;
    private ActiveSchoolListAdapter activeSchoolListAdapter;
    private SchoolLogic schoolLogic;
    /**
     * First fully visible row as of the last scroll stop; it is only written and logged here.
     */
    private int currentPos = 0;
    /**
     * Cursor from the last answer, replaced by each answer and passed by the load-more listener.
     */
    private String queryContext;
    /**
     * Bumped by each fresh load so answers to requests made before it are dropped.
     */
    private int loadGeneration = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_school, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        schoolLogic = new SchoolLogic(mContext);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewLive.setLayoutManager(layoutManager);
        activeSchoolList = new ArrayList<>();
        activeSchoolListAdapter = new ActiveSchoolListAdapter(mContext, activeSchoolList);
        activeSchoolListAdapter.setEnableLoadMore(true);
        // Passes the stored cursor so loading continues after the last page received.
        activeSchoolListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(queryContext);
            }
        }, recyclerViewLive);
        activeSchoolListAdapter.setEmptyView(R.layout.view_square_empty);
        recyclerViewLive.setAdapter(activeSchoolListAdapter);
        recyclerViewLive.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is checked, so the position is read once the list settles;
                // -1 means no row is fully visible and is ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition != -1 && firstVisibleItemPosition != currentPos) {
                        Logger.d("scroll stop pos: " + firstVisibleItemPosition);
                        currentPos = firstVisibleItemPosition;
                    }
                }
            }
        });

        activeSchoolListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the school from the adapter at the tapped position and navigates by its
                // name.
                ActiveSchoolEntity activeSchool = ((ActiveSchoolListAdapter) adapter).getItem(position);
                Navigator.getInstance().gotoSchoolRoomList(mContext, activeSchool.schoolName);
                ReportUtil.reportEvent(mContext, "home_school_tab_click");
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null context makes this a fresh load.
                loadData(null);
            }
        });
        loadData(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData(final String queryContext) {
        // Only fresh loads bump the generation, and a page request reuses the current one.
        // Example: at generation 2 a page request captures 2, then a pull-to-refresh raises it to
        // 3; the page's answer sees 2 != 3 and is ignored.
        if (StringUtils.isEmpty(queryContext)) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // Arguments go context first, then the page size of 20.
        schoolLogic.activeSchoolList(queryContext, 20, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                ActiveSchoolsResultEntity entity = (ActiveSchoolsResultEntity) data;
                applySchoolListResult(entity);
            }

            public void applySchoolListResult(ActiveSchoolsResultEntity entity) {
                if (generation != loadGeneration) {
                    return;
                }
                // An empty query context means a fresh load rather than a next page
                if (StringUtils.isEmpty(queryContext)) {
                    // The list is cleared only when the fresh answer arrives, so the old rows stay
                    // visible until then.
                    activeSchoolList.clear();
                    activeSchoolListAdapter.setNewData(activeSchoolList);
                }
                // The qualifier is needed because the parameter queryContext hides the field of
                // the same name.
                SquareSchoolFragment.this.queryContext = entity.context;
                // Stops both the load-more footer and the refresh indicator, since either kind of
                // load can end here.
                activeSchoolListAdapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty list adds no rows, but the cursor and hasMore are still applied.
                if (entity.list != null && entity.list.size() > 0) {
                    activeSchoolList.addAll(entity.list);
                }
                if (!entity.hasMore) {
                    activeSchoolListAdapter.loadMoreEnd(true);
                }
                activeSchoolListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String errHint) {
                ToastUtils.showToast(errHint);
                // Both indicators are stopped, since the failed request could be either kind.
                activeSchoolListAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Binds one school row: its name, its room count formatted through a string resource, and its
     * cover.
     */
    public class ActiveSchoolListAdapter extends BaseQuickAdapter<ActiveSchoolEntity, BaseViewHolder> {
        private Context mContext;

        ActiveSchoolListAdapter(Context context, List<ActiveSchoolEntity> data) {
            super(R.layout.layout_square_school_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ActiveSchoolEntity item) {
            // A null item leaves the row's views as they were.
            if (item == null) {
                return;
            }
            helper.setText(R.id.tv_name, item.schoolName)
                    .setText(R.id.tv_room_count,
                            mContext.getString(R.string.school_room_count,
                                    item.roomCount));
            ImageView coverView = (ImageView) helper.getView(R.id.iv_cover);
            // Resetting to the default picture first means a recycled row never keeps another
            // school's cover while loading or when this school has none.
            coverView.setImageResource(R.drawable.default_photo);
            if (StringUtils.isNotEmpty(item.schoolCoverUrl)) {
                ImageViewUtils.displayAvatra150(item.schoolCoverUrl, coverView);
            }
        }

    }
}
