/*
 * A LinearLayout inflates the user_page_story layout into itself, binds its children with
 * ButterKnife, and shows either a grid list or an empty placeholder depending on the adapter's
 * item count. Callers set the header and empty texts, the list padding and the visibility of the
 * add button, then call setAdapter. Taps on "more" and "add" reach onClickMore and onClickAdd and
 * are passed on to the listener if one is set. Each setter uses bound fields, so it works only
 * after a constructor has run initView.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.ui.adapter.BaseUploadPostAdapter;
import com.landevex.app.util.AndroidUtil;

/**
 * 用户主页的视频、照片流
 */
public class UserPageStoryView extends LinearLayout {

    @BindView(R.id.empty)
    View mEmptyView;
    @BindView(R.id.recycler_view)
    RecyclerView mListView;
    @BindView(R.id.more_story)
    TextView mMoreView;
    @BindView(R.id.add_desc)
    TextView mAddDescView;
    @BindView(R.id.add)
    View mAddView;
    @BindView(R.id.post_header)
    TextView mPostHeaderView;

    private UserPageStoryViewListener mListener;

    public UserPageStoryView(Context context) {
        super(context);
        initView();
    }

    public UserPageStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserPageStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public UserPageStoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root's own layout params are not used. The
        // explicit params here make it full width and as tall as its content.
        addView(inflate(getContext(), R.layout.user_page_story, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Binding has to come after addView, because ButterKnife.bind(this) finds the ids by
        // searching this view's children.
        ButterKnife.bind(this);
    }

    /**
     * This can only make the add view visible. Passing false leaves whatever visibility it already
     * has.
     */
    public void setUserSelfView(boolean userSelfView) {
        if (userSelfView) {
            mAddView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderText(@StringRes int id) {
        mPostHeaderView.setText(id);
    }

    public void setEmptyText(@StringRes int id) {
        mAddDescView.setText(id);
    }

    /**
     * The padding is given in dp and converted to pixels by AndroidUtil.dipToPx. It goes on top
     * and bottom only; the current left and right padding is kept.
     */
    public void setListViewTopAndBottomPadding(float padding) {
        int p = AndroidUtil.dipToPx(getContext(), padding);
        mListView.setPadding(
                mListView.getPaddingLeft(),
                p,
                mListView.getPaddingRight(),
                p
        );
    }

    public void setAdapter(BaseUploadPostAdapter<?> adapter, int spanNum, int storyNum) {
        // The grid layout manager is created on the first call only. On later calls a different
        // spanNum has no effect.
        if (mListView.getLayoutManager() == null) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(
                    this.getContext(),
                    spanNum
            );
            mListView.setLayoutManager(mLayoutManager);
        }
        // With no items, the list is made INVISIBLE rather than GONE, so it still takes up its
        // space. The new adapter is not attached, so an adapter set by an earlier call stays on
        // the list.
        if (adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mMoreView.setVisibility(GONE);
        } else {
            mMoreView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
            mListView.setAdapter(adapter);
            // The "more" label shows storyNum, not the adapter's item count. For example, an
            // adapter with 6 items and a storyNum of 20 shows 20.
            mMoreView.setText(this.getContext().getString(R.string.user_page_photo_unit, storyNum));
        }
    }

    @OnClick(R.id.more_story)
    void onClickMore() {
        // With no listener set, taps on "more" and "add" are ignored.
        if (mListener != null) {
            mListener.onClickMore();
        }
    }

    @OnClick(R.id.add)
    void onClickAdd() {
        if (mListener != null) {
            mListener.onClickAdd();
        }
    }

    /**
     * This only works on an adapter attached by setAdapter, and does nothing if there is none.
     */
    public void refresh() {
        RecyclerView.Adapter adapter = mListView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(UserPageStoryViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives taps on the "more" and "add" views. It is set with setListener.
     */
    public interface UserPageStoryViewListener {
        void onClickMore();

        void onClickAdd();
    }
}
