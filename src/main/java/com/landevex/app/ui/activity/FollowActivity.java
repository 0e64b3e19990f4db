/*
 * Shows a paged, pull-to-refresh list of users for one follow type taken from the launching
 * intent, and opens a user's page when a row is tapped. onCreate reads the type, sets up the title
 * and list, then asks the presenter for the first page. Refresh and load-more gestures ask again,
 * passing true or false as the refresh flag. The presenter answers through the IFollowView
 * methods, which end the list's loading indicators and then fill the adapter, turn off load-more
 * or show an error toast.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.FollowPresenter;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.FollowAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IFollowView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 关注或粉丝列表
 */
public class FollowActivity extends BaseToolbarSwipBackActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener<UserInfoEntity>, IFollowView {

    /**
     * Intent int extra holding the follow type passed to the presenter; the values 1 and 2 also
     * pick the title.
     */
    public static final String EXTRA_KEY_FOLLOW_TYPE = "follow_type";

    private FollowPresenter mFollowPresenter;
    private FollowAdapter mFollowAdapter;

    @BindView(R.id.list)
    SuperRecyclerView mListView;

    @BindView(R.id.toobar_home_title)
    TextView mTitleView;

    private int mFollowType;
    private UserInfoEntity mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 2, the followers list.
        mFollowType = getIntent().getIntExtra(EXTRA_KEY_FOLLOW_TYPE, 2);
        setContentView(R.layout.activity_follow_layout);
        initTitleView();
        initListView();
        mFollowPresenter = PresenterFactory.createFollowPreseter(this);
        mFollowPresenter.executeGetList(mFollowType, true);
    }


    private void initTitleView() {
        // Any type other than 1 or 2 leaves the title unchanged.
        switch (mFollowType) {
            case 1:
                mTitleView.setText(R.string.friend_title_follows);
                break;
            case 2:
                mTitleView.setText(R.string.friend_title_followers);
                break;
        }
    }

    private void initListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addItemDecoration(new BaseRecyclerAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(this, 1.0F)));
        mListView.setRefreshEnabled(true);
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(2);
        mListView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh turns load-more back on, since showNoMore turns it off once a list has
                // no more pages.
                mListView.setLoadMoreEnabled(true);
                mFollowPresenter.executeGetList(mFollowType, true);
            }

            @Override
            public void onLoadMore() {
                mFollowPresenter.executeGetList(mFollowType, false);
            }

        });
    }


    @Override
    public void showError(String error) {
        // Both indicators are ended because the failed request may have been a refresh or a
        // load-more.
        mListView.completeRefresh();
        mListView.completeLoadMore();
        ToastUtils.showToast(error);
    }

    @Override
    public void showNoMore() {
        mListView.setLoadMoreEnabled(false);
    }


    @Override
    public void onItemClick(int position, UserInfoEntity item) {
        // The tapped user is kept in mCurrentUser, and its uid, avatar and nickname are passed to
        // the user page.
        mCurrentUser = item;
        Navigator.getInstance().gotoUserPage(this, mCurrentUser.uid, mCurrentUser.avatarUrl, mCurrentUser.nickName);
    }

    @Override
    public void showUserInfoEntityList(List<UserInfoEntity> dataList, boolean isReresh) {
        mListView.completeRefresh();
        mListView.completeLoadMore();
        // The first result creates and attaches the adapter with its list, whatever isReresh is.
        // Later results are appended, after a clear when refreshing, so a refresh replaces the
        // list.
        if (mFollowAdapter == null) {
            mFollowAdapter = new FollowAdapter(this, dataList);
            mFollowAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mFollowAdapter);
        } else {
            if (isReresh) {
                mFollowAdapter.clear();
            }
            mFollowAdapter.appendItems(dataList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that onCreate created.
        mFollowPresenter.stop();
    }


}
