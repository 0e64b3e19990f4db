/*
 * Loads the story list of mUid through the presenter into a three-column grid: the first page on
 * create and on refresh, and the next page on load-more. A tap on the add cell opens the video
 * post page; any other tap plays an unlocked post or opens the unlock dialog, whose actions unlock
 * through the presenter or open the single-VIP page. A successful unlock reloads from the first
 * page and then opens the player.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.landevex.app.R;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.VideoPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.VideoAdapter;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.dialog.UnlockPostDialog;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a user's video posts in a grid, as PhotoActivity does for photos. When the user is viewing
 * their own page, an add button takes the first cell.
 */
public class VideoActivity extends BaseUserStoryActivity implements IVideoView {
    private VideoPresenter mPresenter;
    private VideoAdapter mAdapter;
    /**
     * Built once and reused; the post it is shown with comes back as data to its action listener.
     */
    private UnlockPostDialog mUnlockDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterFactory.createStoryPresenter(this);
        mUnlockDialog = new UnlockPostDialog(this);
        mUnlockDialog.setDialogActionListener(new BaseDialog.DialogActionListener() {
            @Override
            public void onAction(int action, Object data) {
                // Action 0 unlocks the post, action 1 opens the single-VIP page.
                switch (action) {
                    case 0:
                        mPresenter.executeUnlockPost((PostEntity) data);
                        ReportUtil.reportEvent(VideoActivity.this, "video_unlock_click");
                        break;
                    case 1:
                        Navigator.getInstance().gotoSingleVip(VideoActivity.this, mUid, "homevideo");
                        break;
                }
            }

            @Override
            public void onClosed() {
            }
        });
        // true asks for the first page, as onRefresh does; onLoadMore passes false.
        mPresenter.executeGetStoryList(mUid, true);
    }

    @Override
    protected void initListView() {
        super.initListView();
        mAdapter = new VideoAdapter(this, new ArrayList<PostEntity>(), mIsUserSelf);
        // Whether the add cell shows is checked through UserLogic for mUid, separately from the
        // mIsUserSelf passed to the constructor.
        mAdapter.setShowAddButtonView(LogicFactory.getUserLogic(this).isUserSelf(mUid));
        mAdapter.setOnItemClickListener(this);
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore() {
        mPresenter.executeGetStoryList(mUid, false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on because showNoMoreView turns it off at the end of the
        // list.
        mListView.setLoadMoreEnabled(true);
        mPresenter.executeGetStoryList(mUid, true);
    }

    @Override
    public void showStoryListView(List<PostEntity> postEntityList, boolean isRefresh) {
        // Both indicators are stopped, whichever kind of request this answers.
        mListView.completeLoadMore();
        mListView.completeRefresh();
        if (isRefresh) {
            // A refresh replaces the list; a load-more page is appended.
            mAdapter.clear();
        }
        mAdapter.appendItems(postEntityList);
    }

    @Override
    public void showDeleteSuccessView(PostEntity postEntity) {
        mAdapter.removeItem(postEntity);
    }

    @Override
    public void showNoMoreView() {
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public void showErrorView(String msg) {
        // On error both indicators stop and the earlier items stay in the list.
        mListView.completeLoadMore();
        mListView.completeRefresh();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showCoinNotEnoughView() {
        SimpleDialogUtils.showCoinNotEnoughDialog(this, "unlock_media");
    }

    @Override
    public void showUnlockPostSuccessView(PostEntity postEntity) {
        ToastUtils.showToast(R.string.user_page_unlock_success);
        // The list is reloaded from the first page before the player opens for the unlocked post.
        mPresenter.executeGetStoryList(mUid, true);
        Navigator.getInstance().gotoVideoPlay(this, postEntity);
    }

    @Override
    public void showFollowSuccessView(PostEntity postEntity, int position) {
        // Following marks the user as followed, then the post is handled as a normal tap.
        mIsFollowedUser = true;
        playVideo(postEntity);
    }

    @Override
    public void onItemClick(int position, PostEntity entity) {
        // With the add button shown, position 0 is that button.
        if (position == 0 && mAdapter.isShowAddButtonView()) {
            Navigator.getInstance().gotoPostChannelVideo(this);
        } else {
            // Every other cell goes to playVideo, which checks whether the post is unlocked.
            playVideo(entity);
        }
    }

    private void playVideo(PostEntity entity) {
        // Unlocked posts open the player and report an event; locked ones open the unlock dialog
        // with the post.
        if (entity.unlocked) {
            Navigator.getInstance().gotoVideoPlay(this, entity);
            ReportUtil.reportEvent(this, "video_enlarge_all");
        } else {
            mUnlockDialog.show(entity);
        }
    }

    /**
     * A new post reloads the list from the first page.
     */
    public void onEvent(ChannelPostEvent event) {
        mPresenter.executeGetStoryList(mUid, true);
    }

    @Override
    protected int getPostType() {
        return 1;
    }
}
