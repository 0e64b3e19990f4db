/*
 * Shows a three-column grid of users recommended for one topic, taken from the "extra_topic"
 * intent extra, and lets the viewer start a video or voice call with one of them. Pull-to-refresh
 * and load-more both ask the square presenter for the same topic, and only the refresh flag
 * differs. A user's call action fetches that account's simple info through UserLogic. On success a
 * call-menu dialog, created on first use, is shown, and its choice opens the caller chat screen
 * with the local uid and the topic. The dialog gets the activity's onPause and onDestroy.
 */
package com.landevex.app.ui.activity.square;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.presentation.presenter.SquarePresenter;
import com.landevex.app.ui.adapter.TopicUsersAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SquareCallMenuDialog;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ISquareView;
import com.landevex.app.view.impl.SquareViewImpl;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicUsersActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.tv_topic)
    TextView tvTopic;

    private Activity mActivity;

    private UserLogic mUserLogic;

    private SquarePresenter mPresenter;
    private TopicUsersAdapter mAdapter;

    /**
     * Handed to the adapter at construction; later changes go through the adapter's clear and
     * appendItems.
     */
    private List<UserSimpleInfoEntity> dataList = new ArrayList<>();
    /**
     * Read once in onCreate and passed as the caller id when a chat is started.
     */
    private long localUid;

    private String mTopic = null;
    /**
     * Created on the first call tap rather than in onCreate, so every use in the lifecycle hooks
     * checks for null.
     */
    private SquareCallMenuDialog mSquareCallMenuDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_users);
        mActivity = this;
        mTopic = getIntent().getStringExtra("extra_topic");
        // With no topic there is nothing to query, so the screen closes. The return skips
        // presenter and view setup.
        if (StringUtils.isEmpty(mTopic)) {
            finish();
            return;
        }
        mPresenter = PresenterFactory.createSquarePresenter(viewCallback);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        localUid = CommonPresenter.getLocalUid();

        initViews();
        // The first load uses the refresh flag so its result replaces, rather than extends, the
        // empty grid.
        mPresenter.executeGetRecommendTopicUsers(mTopic, true);
    }

    private void initViews() {
        setTitle(R.string.topic_users_title);
        tvTopic.setText(mTopic);
        // Three users per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rvItemList.setLayoutManager(layoutManager);
        rvItemList.addItemDecoration(new TopicUsersAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(mActivity, 4.0F)));
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);
        mAdapter = new TopicUsersAdapter(mActivity, mTopic, dataList, mAdapterActionListener);
        rvItemList.setAdapter(mAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.executeGetRecommendTopicUsers(mTopic, true);
            }
            @Override
            public void onLoadMore() {
                mPresenter.executeGetRecommendTopicUsers(mTopic, false);
            }
        });
    }

    /**
     * Both paths stop the refresh and load-more spinners, since either kind of request may be in
     * flight.
     */
    ISquareView viewCallback = new SquareViewImpl() {
        @Override
        public void onError(String error) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
        }

        @Override
        public void showRecommendTopicUserList(List<UserSimpleInfoEntity> userSimpleInfoEntities, boolean isRefresh, boolean hasMore) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();

            if (isRefresh) {
                // A refresh result replaces the grid; a load-more result is appended after the
                // existing items.
                mAdapter.clear();
            }
            // For example, hasMore false gives setNoMore(true), which stops further load-more
            // requests for this topic.
            rvItemList.setNoMore(!hasMore);
            mAdapter.appendItems(userSimpleInfoEntities);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if the user tapped a call action at least once.
        if (mSquareCallMenuDialog != null) {
            mSquareCallMenuDialog.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSquareCallMenuDialog != null) {
            mSquareCallMenuDialog.onPause();
        }
    }

    TopicUsersAdapter.ActionListener mAdapterActionListener = new TopicUsersAdapter.ActionListener() {
        @Override
        public void doCall(String topic, UserSimpleInfoEntity userSimpleInfoEntity) {
            // The dialog must exist before the fetch starts, because the success callback shows it
            // without a null check.
            if (mSquareCallMenuDialog == null) {
                initSquareCallMenuDialog();
            }

            // The fetch is asynchronous; topic travels with it so the menu can pass it into the
            // call.
            mUserLogic.getSimpleInfo(userSimpleInfoEntity.uid, topic, mUserSimpleInfoCallback);
        }
    };

    SquareCallMenuDialog.ActionListener mCallMenuActionListener = new SquareCallMenuDialog.ActionListener() {
        @Override
        public void doVideoChat(String topic, long userId, AccountSimpleEntity accountSimpleEntity) {
            // The video and voice options differ only in the mode string. The callee's uid, name
            // and avatar come from the fetched account, not from userId.
            Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity,
                    localUid,
                    accountSimpleEntity.uid,
                    accountSimpleEntity.nickName,
                    accountSimpleEntity.avatarUrl,
                    "video",
                    0L,
                    topic);
        }

        @Override
        public void doVoiceChat(String topic, long userId, AccountSimpleEntity accountSimpleEntity) {
            Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity,
                    localUid,
                    accountSimpleEntity.uid,
                    accountSimpleEntity.nickName,
                    accountSimpleEntity.avatarUrl,
                    "voice",
                    0L,
                    topic);
        }
    };

    LogicCallback<AccountSimpleEntity> mUserSimpleInfoCallback = new LogicCallback<AccountSimpleEntity>() {
        @Override
        public void onFinish(AccountSimpleEntity data) {
            // Runs after getSimpleInfo succeeds for the tapped user.
            showCallMenu(data);
        }

        @Override
        public void onError(int code, String message) {
            // On failure only the message is shown, and no menu opens.
            ToastUtils.showToast(message);
        }

        public void showCallMenu(AccountSimpleEntity accountSimpleEntity) {
            mSquareCallMenuDialog.show(accountSimpleEntity);
        }
    };

    private void initSquareCallMenuDialog() {
        mSquareCallMenuDialog = new SquareCallMenuDialog(mActivity, mCallMenuActionListener);
    }
}
