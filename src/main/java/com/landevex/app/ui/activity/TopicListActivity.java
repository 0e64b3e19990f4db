/*
 * Shows one user's topics as a list. Tapping a topic fetches that user's simple profile for it and
 * opens a call menu dialog, from which a video or voice call can be started to that user. onCreate
 * reads the target uid from the intent and builds the logic helpers, then initView sets up the
 * list and starts the topic load. The dialog is created on the first tap and kept for the life of
 * the activity; onPause and onDestroy forward to it only once it exists.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.data.entity.landevex.TopicListEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.TopicLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.TopicListAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SquareCallMenuDialog;
import com.landevex.app.util.ToastUtils;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class TopicListActivity extends BaseToolbarSwipBackActivity {
    private Activity mActivity;
    /**
     * Uid of the signed-in user, passed as the caller's id whenever a call is started from the
     * dialog.
     */
    private long localUid;
    private String mAvatarUrl;
    private String mNickName;
    /**
     * Uid of the user whose topics are listed and called. It is 0 when the intent carries no
     * extra_uid, and that 0 is still sent with both requests.
     */
    private long mUid;
    private UserLogic mUserLogic;
    private TopicLogic topicLogic;
    @BindView(R.id.rv_topics)
    SuperRecyclerView recyclerView;
    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;

    private TopicListAdapter mAdapter;
    private SquareCallMenuDialog squareCallMenuDialog;

    /**
     * One callback shared by every tap. It hands the fetched profile to squareCallMenuDialog,
     * which call() always creates before sending the request; on error it shows the server's
     * message as a toast.
     */
    LogicCallback<AccountSimpleEntity> mUserSimpleInfoCallback = new LogicCallback<AccountSimpleEntity>() {
        @Override
        public void onFinish(AccountSimpleEntity result) {
            showSimpleInfo(result);
        }

        public void showSimpleInfo(AccountSimpleEntity accountSimpleEntity) {
            squareCallMenuDialog.show(accountSimpleEntity);
        }

        @Override
        public void onError(int errorCode, String message) {
            ToastUtils.showToast(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        mActivity = this;
        localUid = CommonPresenter.getLocalUid();
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mAvatarUrl = getIntent().getStringExtra("extra_avatar_url");
        mNickName = getIntent().getStringExtra("extra_nick_name");
        topicLogic = new TopicLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);

        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; items arrive only through appendItems once the topic
        // request succeeds.
        mAdapter = new TopicListAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
        // Load-more and pull-to-refresh are both off, so the list is filled once per activity
        // instance.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                // the first item does not start a call
                if (position != 0) {
                    call(data);
                }
            }
        });

        // The load starts only after the adapter and click listener are in place, so a fast
        // response always has an adapter to append into.
        loadUserTopic();
        ReportUtil.event(this, "topic_others_click");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after the first topic tap, which is why this method and onPause
        // both check for null.
        if (squareCallMenuDialog != null) {
            squareCallMenuDialog.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (squareCallMenuDialog != null) {
            squareCallMenuDialog.onPause();
        }
    }

    private void call(String topic) {
        if (squareCallMenuDialog == null) {
            // Both actions open the caller side of a personal chat with the profile the dialog was
            // shown for, differing only in the "video" or "voice" mode string. Both log the same
            // topic_call event; roomId is not passed on.
            squareCallMenuDialog = new SquareCallMenuDialog(this, 1, new SquareCallMenuDialog.ActionListener() {
                @Override
                public void doVideoChat(String bg, long roomId, AccountSimpleEntity accountSimpleEntity) {
                    Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localUid, accountSimpleEntity.uid, accountSimpleEntity.nickName, accountSimpleEntity.avatarUrl, "video", 0, bg);
                    ReportUtil.event(mActivity, "topic_call");
                }

                @Override
                public void doVoiceChat(String bg, long roomId, AccountSimpleEntity accountSimpleEntity) {
                    Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localUid, accountSimpleEntity.uid, accountSimpleEntity.nickName, accountSimpleEntity.avatarUrl, "voice", 0, bg);
                    ReportUtil.event(mActivity, "topic_call");
                }
            });
        }
        // Asks for mUid's profile in the context of the tapped topic; the answer reaches the
        // dialog through mUserSimpleInfoCallback.
        mUserLogic.getSimpleInfo(mUid, topic, mUserSimpleInfoCallback);
    }

    private void loadUserTopic() {
        // The loading dialog is hidden on both the success path and the error path; on error the
        // list is left as it was.
        showLoadingDialog();
        topicLogic.getUserTopics(mUid, new LogicCallback<TopicListEntity>() {
            @Override
            public void onFinish(TopicListEntity result) {
                showTopics(result);
            }
            public void showTopics(TopicListEntity topicListEntity) {
                List<String> list = topicListEntity.topics;
                // A null or empty topic list shows the empty-state layout and hides the list.
                // Otherwise the reverse happens, and the topics are appended after whatever the
                // adapter already holds.
                if (list == null || list.size() == 0) {
                    rlNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    rlNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.appendItems(topicListEntity.topics);
                }
                hideLoadingDialog();
            }
            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
            }
        });
    }
}
