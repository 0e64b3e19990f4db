/*
 * Shows a pull-to-refresh, paged list of square room activities, each row with a title, organizer,
 * participant count, join marker and cover image. refreshData asks ActLogic for the first 20 items
 * with no page context and replaces the list. loadMoreData runs when the adapter reaches the end,
 * asks for the next 20 with the context from the previous answer, and appends them. Both share
 * squareVOList, which the adapter holds as its data, and mPageContext. Tapping a row's cover opens
 * that room activity.
 */
package com.landevex.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.SquareRoomActEntity;
import com.landevex.app.data.entity.live.SquareRoomActListResultEntity;
import com.landevex.app.event.MainTabChangeEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.ui.activity.live.LiveVoiceActivity;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 广场情侣房
 */
public class SquareCoupleFragment extends MainTabFragment {
    private static final String LOG_TAG = "[SquareCoupleFragment]";
    @BindView(R.id.rv_live_list)
    RecyclerView recyclerViewLive;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Activity captured in onCreateView and used as context for the logic object, navigation and
     * Glide.
     */
    private FragmentActivity mContext;
    private ActLogic actLogic;
    private RoomActListAdapter mAdapter;
    /**
     * Paging cursor from the last answer, null until the first refresh finishes, and passed back
     * to fetch the page after it.
     */
    private String mPageContext;
    /**
     * The same list instance is handed to the adapter, so changing it and then notifying the
     * adapter updates the rows.
     */
    private List<SquareRoomActEntity> squareVOList;
    /**
     * Incremented by each refreshData call; loadMoreData captures it and drops its answer if a
     * refresh started meanwhile.
     */
    private int loadGeneration = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_v2, container, false);
        // Binding must come before any use of recyclerViewLive or swipeRefreshLayout below, or
        // they are still null.
        ButterKnife.bind(this, view);

        mContext = getActivity();
        actLogic = new ActLogic(mContext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewLive.setLayoutManager(layoutManager);
        squareVOList = new ArrayList<>();
        mAdapter = new RoomActListAdapter(R.layout.layout_square_couple_item, squareVOList);
        mAdapter.setEnableLoadMore(true);
        // Fires when the user reaches the last row while load-more is enabled; each request has to
        // end in loadMoreComplete, loadMoreEnd or loadMoreFail so the adapter can ask again or
        // stop.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d2(LOG_TAG, "onLoadMoreRequested");
                loadMoreData();
            }
        }, recyclerViewLive);
        // Shown while the list has no rows, for example before the first answer or after an empty
        // one.
        mAdapter.setEmptyView(R.layout.view_square_empty);
        recyclerViewLive.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into squareVOList, the list the adapter holds.
                SquareRoomActEntity item = squareVOList.get(position);
                RoomActEntity roomAct = item.roomAct;
                RoomEntity room = item.room;
                // Compares the room owner's uid with the current user, and the result is passed on
                // when opening the room activity.
                boolean isUserSelf = LogicFactory.getUserLogic(mContext).isUserSelf(room.uid);
                LiveVoiceActivity.gotoRoomAct(mContext, roomAct, isUserSelf);

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // First load as soon as the view exists; actLogic is set by now, so the guard in
        // refreshData passes.
        refreshData();
        return view;
    }

    @Override
    public void onShow() {
        EventBus.getDefault().post(new MainTabChangeEvent());
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshData() {
        // SquareHomeFragment also calls this when the page is selected; before onCreateView has
        // run, actLogic is null and nothing is loaded.
        if (actLogic == null) {
            return;
        }
        // Bumping the generation makes any load-more answer still in flight be ignored.
        loadGeneration++;
        // A null context asks for the first page of 20.
        actLogic.squareRoomActList(20, null, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                SquareRoomActListResultEntity resultDTO = (SquareRoomActListResultEntity) data;
                applyRefreshedRoomActs(resultDTO);
            }

            public void applyRefreshedRoomActs(SquareRoomActListResultEntity resultDTO) {
                swipeRefreshLayout.setRefreshing(false);
                // Clearing and refilling keeps the same list instance the adapter holds, then
                // setNewData hands it over and redraws.
                squareVOList.clear();
                squareVOList.addAll(resultDTO.list);
                mPageContext = resultDTO.context;
                mAdapter.setNewData(squareVOList);
                // With no further pages, loadMoreEnd(true) stops load-more requests and hides the
                // footer.
                if (!resultDTO.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(int errCode, String errHint) {
                ToastUtils.showToast(errHint);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMoreData() {
        // Generation at request time, compared again when the answer arrives.
        final int generation = loadGeneration;
        // Asks for the next 20 after the cursor from the last answer.
        actLogic.squareRoomActList(20, mPageContext, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                SquareRoomActListResultEntity resultDTO = (SquareRoomActListResultEntity) data;
                appendLoadedRoomActs(resultDTO);
            }

            public void appendLoadedRoomActs(SquareRoomActListResultEntity resultDTO) {
                // Example: a page requested at generation 3 comes back after a pull-to-refresh
                // raised it to 4; 3 != 4, so the old page is not appended to the fresh list.
                if (generation != loadGeneration) {
                    return;
                }
                mAdapter.loadMoreComplete();
                squareVOList.addAll(resultDTO.list);
                // Moves the cursor on so the next load-more continues after this page.
                mPageContext = resultDTO.context;
                if (!resultDTO.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String errHint) {
                ToastUtils.showToast(errHint);
                // Puts the adapter's footer into its failed state for this page.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Binds one SquareRoomActEntity per row; it reads roomAct and room without null checks, so
     * both must be present.
     */
    public class RoomActListAdapter extends BaseQuickAdapter<SquareRoomActEntity, BaseViewHolder> {
        public RoomActListAdapter(@LayoutRes int layoutResId, @Nullable List<SquareRoomActEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SquareRoomActEntity item) {

            // The join marker is visible only when roomAct.joining is true, and registering the
            // cover as a child click view routes its taps to onItemChildClick.
            helper
                    .setText(R.id.tv_title, item.roomAct.title)
                    .setText(R.id.tv_nickname, "组织者：" + item.room.nickName)
                    .setText(R.id.tv_count, String.format("[%s] %d人参加", item.roomAct.roomActTmplTitle, item.roomAct.joinUsersCount))
                    .setVisible(R.id.iv_join, item.roomAct.joining)
                    .addOnClickListener(R.id.iv_cover);
            final String coverUrl = item.room.coverUrl;
            final ImageView coverView = (ImageView) helper.getView(R.id.iv_cover);
            // Case-insensitive check: any cover URL containing .gif takes the two-step path, and
            // all others load as a still image.
            if (coverUrl.toLowerCase(java.util.Locale.ROOT).contains(".gif")) {
                // Show the first frame of the GIF, then load the animated image over it
                ImageViewUtils.displayImg(ImageViewUtils.getGiftFirstFrame(coverUrl), coverView, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Logger.d(TAG, "gif download start");
                        try {
                            // Glide starts only after the first frame is shown, and uses the
                            // drawable now in the view as its placeholder so the still frame stays
                            // until the animation arrives; SOURCE caching keeps the original GIF
                            // data on disk.
                            Glide.with(mContext)
                                    .load(coverUrl)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(coverView.getDrawable())
                                    .into(coverView);
                        } catch (Exception e) {
                            // A failure to start the Glide load is only logged, and the still
                            // frame stays in place.
                            Logger.e("gif download error", e);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                ImageViewUtils.displayImg(coverUrl, coverView);
            }
        }
    }
}
