/*
 * Stand-in for SuperRecycleView's com.superrecycleview.superlibrary.recycleview.SuperRecyclerView
 * (the library is not served by any registry): a RecyclerView that wraps its adapter with a
 * pull-to-refresh header row (always at position 0) and a load-more footer row (while load-more is
 * enabled). Pulling the list down past the header's height and releasing calls
 * LoadingListener.onRefresh(); scrolling to the last row calls onLoadMore() once, until
 * completeLoadMore() or setNoMore(). The progress styles are kept as given; one spinner shows them.
 */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class SuperRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final float DRAG_RATE = 3;

    private static final int HEADER_NORMAL = 0;
    private static final int HEADER_RELEASE_TO_REFRESH = 1;
    private static final int HEADER_REFRESHING = 2;
    private static final int HEADER_DONE = 3;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private float mLastY = -1;

    // refresh header
    private final LinearLayout mRefreshHeader;
    private final ImageView mArrowImageView;
    private final ProgressBar mRefreshProgress;
    private final TextView mRefreshText;
    private final int mHeaderHeight;
    private int mHeaderState = HEADER_NORMAL;

    // load-more footer
    private final FrameLayout mFootContainer;
    private final LinearLayout mDefaultFootView;
    private final TextView mFootText;
    private final ProgressBar mFootProgress;
    private View mFootView;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (50 * density);

        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setOrientation(LinearLayout.HORIZONTAL);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = new ImageView(context);
        mRefreshHeader.addView(mArrowImageView);
        mRefreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mRefreshProgress.setVisibility(View.GONE);
        mRefreshHeader.addView(mRefreshProgress);
        mRefreshText = new TextView(context);
        mRefreshText.setPadding((int) (8 * density), 0, 0, 0);
        mRefreshHeader.addView(mRefreshText);

        mFootContainer = new FrameLayout(context);
        mFootContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDefaultFootView = new LinearLayout(context);
        mDefaultFootView.setOrientation(LinearLayout.HORIZONTAL);
        mDefaultFootView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        mDefaultFootView.setPadding(padding, padding, padding, padding);
        mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mDefaultFootView.addView(mFootProgress);
        mFootText = new TextView(context);
        mFootText.setPadding((int) (8 * density), 0, 0, 0);
        mDefaultFootView.addView(mFootText);
        mFootView = mDefaultFootView;
        mFootContainer.addView(mFootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(View.GONE);
    }

    // ---- settings ----

    public void setRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(View.GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    /** The view shown at the end of the list while the next page loads. */
    public void setLoadMoreFootView(View view) {
        mFootContainer.removeAllViews();
        mFootView = view;
        mFootContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    // ---- states ----

    /** Ends the page load: the footer goes away and the next end of list asks again. */
    public void completeLoadMore() {
        isLoadingData = false;
        if (!isNoMore) {
            mFootView.setVisibility(View.GONE);
        }
    }

    /** With noMore the list asks for no further page until a refresh or setNoMore(false). */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (noMore && mFootView == mDefaultFootView) {
            mFootProgress.setVisibility(View.GONE);
            mFootText.setText("没有更多了");
            mFootView.setVisibility(View.VISIBLE);
        } else {
            mFootView.setVisibility(View.GONE);
        }
    }

    /** Ends a refresh: the header closes. */
    public void completeRefresh() {
        setHeaderState(HEADER_DONE);
        setHeaderVisibleHeight(0);
        setNoMore(false);
    }

    /** Shows the header refreshing and asks the listener for a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && mLoadingListener != null) {
            setHeaderState(HEADER_REFRESHING);
            setHeaderVisibleHeight(mHeaderHeight);
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            completeRefresh();
        }
    }

    private void setHeaderState(int state) {
        if (state == mHeaderState) {
            return;
        }
        mHeaderState = state;
        switch (state) {
            case HEADER_NORMAL:
                mArrowImageView.setVisibility(View.VISIBLE);
                mArrowImageView.setRotation(0);
                mRefreshProgress.setVisibility(View.GONE);
                mRefreshText.setText("下拉刷新");
                break;
            case HEADER_RELEASE_TO_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                mArrowImageView.setRotation(180);
                mRefreshProgress.setVisibility(View.GONE);
                mRefreshText.setText("释放立即刷新");
                break;
            case HEADER_REFRESHING:
                mArrowImageView.setVisibility(View.GONE);
                mRefreshProgress.setVisibility(View.VISIBLE);
                mRefreshText.setText("正在刷新...");
                break;
            default:
                mArrowImageView.setVisibility(View.GONE);
                mRefreshProgress.setVisibility(View.GONE);
                mRefreshText.setText("刷新完成");
                break;
        }
    }

    private int getHeaderVisibleHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
    }

    // ---- adapter ----

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    // ---- gestures ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = into[0];
                for (int value : into) {
                    lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
                }
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // the last row is the footer, which has no height until it shows: the last item counts
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 2
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !isNoMore && mHeaderState != HEADER_REFRESHING) {
                isLoadingData = true;
                if (mFootView == mDefaultFootView) {
                    mFootProgress.setVisibility(View.VISIBLE);
                    mFootText.setText("正在加载...");
                }
                mFootView.setVisibility(View.VISIBLE);
                mLoadingListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && mHeaderState != HEADER_REFRESHING) {
                    int visible = getHeaderVisibleHeight();
                    if (visible > 0 || deltaY > 0) {
                        if (mHeaderState == HEADER_DONE) {
                            setHeaderState(HEADER_NORMAL);
                        }
                        setHeaderVisibleHeight(visible + (int) (deltaY / DRAG_RATE));
                        setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? HEADER_RELEASE_TO_REFRESH : HEADER_NORMAL);
                        if (getHeaderVisibleHeight() > 0) {
                            return false;
                        }
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mHeaderState != HEADER_REFRESHING) {
                    if (mHeaderState == HEADER_RELEASE_TO_REFRESH) {
                        setHeaderState(HEADER_REFRESHING);
                        setHeaderVisibleHeight(mHeaderHeight);
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    // ---- the wrapper: refresh header at 0, the rows, then the load-more footer ----

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
        }

        boolean isRefreshHeader(int position) {
            return position == 0;
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isRefreshHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detached(mRefreshHeader));
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detached(mFootContainer));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup defLookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isRefreshHeader(position) || isFooter(position)) {
                            return gridManager.getSpanCount();
                        }
                        return defLookup instanceof GridLayoutManager.DefaultSpanSizeLookup
                                ? 1 : defLookup.getSpanSize(position - 1);
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            int type = holder.getItemViewType();
            if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
