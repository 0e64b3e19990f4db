/*
 * Shows a user's photo posts in a three-column grid. The presenter loads them in pages: clear=true
 * for the first load, a refresh and any event-driven reload, and false for load-more.
 * showPhotoListView merges each page into mLoadedPostListEntity and appends it to the adapter.
 * When the viewed user is the signed-in user, the adapter puts an add button at position 0. That
 * button opens the media picker, and a picked image leads to the posting screen. Channel-post and
 * VIP-purchase events reload from the first page.
 */
package com.landevex.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PhotoPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.adapter.PhotoAdapter;
import com.landevex.app.view.IPhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseUserStoryActivity implements IPhotoView {
    private PhotoPresenter mPresenter;
    private MediaPicker mMediaPicker;
    private PhotoAdapter mAdapter;
    private PostListEntity mLoadedPostListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterFactory.createPhotoPresenter(this);
        // First load with clear=true, so showPhotoListView stores this page as the loaded entity.
        mPresenter.executeGetPhotoList(mUid, true);
        mMediaPicker = new MediaPicker(this);
    }

    @Override
    protected void initListView() {
        super.initListView();
        mAdapter = new PhotoAdapter(this, new ArrayList<PostEntity>(), mIsUserSelf);
        // The add button is shown only when UserLogic says mUid is the signed-in user; item clicks
        // depend on this flag for their offset.
        mAdapter.setShowAddButtonView(LogicFactory.getUserLogic(this).isUserSelf(mUid));
        mAdapter.setOnItemClickListener(this);
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore() {
        mPresenter.executeGetPhotoList(mUid, false);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on here because showNoMoreView turns it off.
        mListView.setLoadMoreEnabled(true);
        mPresenter.executeGetPhotoList(mUid, true);
    }

    @Override
    public void showPhotoListView(PostListEntity entity, boolean clear) {
        // Both loading states are ended, since either a refresh or a load-more may have triggered
        // this page.
        mListView.completeLoadMore();
        mListView.completeRefresh();
        // On clear, the stored entity is replaced and the adapter emptied. Otherwise the page
        // merges in: if the stored list is null it takes the new list; if not, the items are
        // appended and the count and hasMore are updated.
        if (clear) {
            mAdapter.clear();
            mLoadedPostListEntity = entity;
        } else {
            List<PostEntity> items = mLoadedPostListEntity.getList();
            if (items == null) {
                mLoadedPostListEntity.setList(entity.getList());
            } else {
                items.addAll(entity.getList());
                mLoadedPostListEntity.setCount(entity.getCount());
                mLoadedPostListEntity.setHasMore(entity.isHasMore());
            }
        }
        // Only the new page goes to the adapter, because a cleared adapter is empty and a later
        // page extends the existing items.
        mAdapter.appendItems(entity.getList());
    }

    @Override
    public void showErrorView(String error) {
    }

    @Override
    public void showNoMoreView() {
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public void onItemClick(int position, PostEntity entity) {
        // With the add button shown, grid positions shift by one. Position 3, for example, opens
        // photo index 2.
        if (position == 0 && mAdapter.isShowAddButtonView()) {
            mMediaPicker.showPhotoDialog();
        } else {
            showPhoto(entity, position - (mAdapter.isShowAddButtonView() ? 1 : 0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getImagePath yields null when no image was picked; a non-null path only opens the
        // image-posting screen.
        String path = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (path != null) {
            Navigator.getInstance().gotoPostChannelImage(this);
        }
    }

    private void showPhoto(PostEntity entity, int position) {
        // The post viewer is opened by index and uid, and the event is reported after navigation
        // starts.
        Navigator.getInstance().gotoViewPost(this, position, mUid);

        ReportUtil.reportEvent(this, "photo_enlarge_all");
    }

    /**
     * This handler and the two below refetch from the first page with clear=true.
     */
    public void onEvent(ChannelPostEvent event) {
        mPresenter.executeGetPhotoList(mUid, true);
    }

    public void onEvent(BuySuperVipEvent event) {
        mPresenter.executeGetPhotoList(mUid, true);
    }

    public void onEvent(BuySingleVipEvent event) {
        mPresenter.executeGetPhotoList(mUid, true);
    }

    @Override
    public void showFollowSuccessView(PostEntity entity, int position) {
        // Once the follow succeeds the user counts as followed, and the photo the user asked for
        // opens.
        mIsFollowedUser = true;
        showPhoto(entity, position);
    }

    @Override
    protected int getPostType() {
        return 2;
    }
}
