/*
 * Shows a list of open call invites that the user can grab, reloading it on open, on
 * pull-to-refresh, every 5 seconds while resumed and after a failed grab. The presenter fetches
 * the list and reports back through viewCallback, which replaces the adapter contents, switches
 * between list and empty layout and rings when the first fetched invite is newer than the last one
 * seen. Tapping an invite goes through the adapter listener to executeRobInvite, and a successful
 * grab opens the caller-side chat with one of the invite's topics. Polling runs only between
 * onResume and onPause, and the ring player is released in onDestroy.
 */
package com.landevex.app.ui.activity.call;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CallInvitePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.CallInviteListAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ICallInviteView;
import com.landevex.app.view.impl.CallInviteViewImpl;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class CallInviteListActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;

    /**
     * Only the first entry of each non-empty fetched list is compared against this; a later
     * createTime rings once and replaces it.
     */
    private CallInviteEntity latestCallInviteEntity;

    private Activity mActivity;
    private CallInvitePresenter mPresenter;
    private CallInviteListAdapter mAdapter;
    /**
     * Replaced on every resume and unsubscribed on pause, so only one polling timer runs at a
     * time.
     */
    private Subscription mRefreshSubscription = null;
    private UserLogic mUserLogic;
    private Account mAccount;


    private MediaPlayer mediaPlayer;
    CallInviteListAdapter.ActionListener mAdapterActionListener = new CallInviteListAdapter.ActionListener() {
        @Override
        public void doCall(CallInviteEntity entity) {
            // The grab request goes out first; the report event is sent only for "voice" or
            // "video" media types, any other type reports nothing.
            mPresenter.executeRobInvite(entity);
            if ("voice".equals(entity.callMediaType)) {
                ReportUtil.reportEventAndSrc(mActivity, "robinvite_rob", "voice");
            } else if ("video".equals(entity.callMediaType)) {
                ReportUtil.reportEventAndSrc(mActivity, "robinvite_rob", "video");
            }
        }
    };

    ICallInviteView viewCallback = new CallInviteViewImpl() {
        @Override
        public void onError(String errorMsg) {
            // Only the spinners are stopped; the current list and visibility stay as they were.
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
        }

        @Override
        public void showCallInviteList(List<CallInviteEntity> callInviteEntityList, boolean refresh, boolean hasNext) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();

            // refreshList and pull-to-refresh both pass true, so in this activity every result
            // clears the adapter and replaces the whole list.
            if (refresh) {
                mAdapter.clear();
                rvItemList.setNoMore(false);
            } else {
                rvItemList.setNoMore(!hasNext);
            }

            mAdapter.appendItems(callInviteEntityList);

            if (mAdapter.getItemCount() > 0) {
                rvItemList.setVisibility(View.VISIBLE);
                rlNoMessage.setVisibility(View.GONE);

                // With no invite seen yet the first non-empty list rings; e.g. a stored createTime
                // of 1000 and a new first item at 1200 rings and stores the new item, while 1000
                // again stays silent.
                if ((latestCallInviteEntity == null) || (latestCallInviteEntity.createTime < callInviteEntityList.get(0).createTime)) {
                    playRing();
                    latestCallInviteEntity = callInviteEntityList.get(0);
                }
            } else {
                rvItemList.setVisibility(View.GONE);
                rlNoMessage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRobInviteSuccess(long callId, CallInviteEntity callInviteEntity) {

            // No topics gives null, one topic is used as is, and several pick a uniform random
            // index, e.g. size 3 picks 0, 1 or 2.
            String topicId = null;
            if (callInviteEntity.selTopics != null) {
                int size = callInviteEntity.selTopics.size();
                if (size > 0) {
                    if (size > 1) {
                        int random = new Random().nextInt(size);
                        topicId = callInviteEntity.selTopics.get(random);
                    } else {
                        topicId = callInviteEntity.selTopics.get(0);
                    }
                }
            }
            // mAccount is loaded once in onCreate, so the uid is the local account at creation
            // time.
            Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, mAccount.getUid(), topicId, callId, callInviteEntity);
        }

        @Override
        public void onRobInviteFailure(CallInviteEntity callInviteEntity) {
            // The list is reloaded so it reflects the current invites after the failed grab.
            ToastUtils.showToast(R.string.call_invite_tips_rob_fail);
            refreshList();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_invite_list);
        mActivity = this;

        // The presenter must exist before initViews and refreshList, both of which call it; its
        // results come back through viewCallback.
        mPresenter = PresenterFactory.createCallInvitePresenter(viewCallback);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mAccount = mUserLogic.loadLocalAccount();

        // The screen is kept on while this activity's window is shown, so new invites can be seen
        // and heard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // refresh the list every 5 seconds while visible
        mRefreshSubscription = Observable.interval(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        refreshList();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the 5-second polling; onResume creates a fresh subscription.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter work is stopped and the ring player released before the base teardown.
        mPresenter.stop();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void refreshList() {
        mPresenter.executeGetCallInviteList(true);
    }

    private void initViews() {
        setTitle(R.string.call_invite_list_title);

        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(lm);
        rvItemList.addItemDecoration(new CallInviteListAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(mActivity, 10)));
        rvItemList.setRefreshEnabled(true);
        // Load-more is off and onLoadMore is empty, so the list only ever changes through full
        // refreshes.
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);

        mAdapter = new CallInviteListAdapter(mActivity, null, mAdapterActionListener);
        rvItemList.setAdapter(mAdapter);

        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.executeGetCallInviteList(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    /**
     * The first call creates the player, sets its source and starts it once async preparation
     * completes. Later calls rewind and restart only when not already playing, so a ring in
     * progress is never cut short or doubled.
     */
    public void playRing() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            // Nothing happens on completion; the player is kept so the next ring can reuse it.
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                }
            });
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    // Playback starts only here, after prepareAsync has finished.
                    CallInviteListActivity.this.mediaPlayer.start();
                }
            });
            try {
                // The source is the local path Storage gives for this mp3. On IOException the
                // trace is printed, the player is released and no ring plays this time.
                this.mediaPlayer.setDataSource(Storage.getLocalCatchFilePathForMp3File("http://static.cdn-host.example/upload/files/We3HMGJADNQT2wYA_neworder.mp3"));
                this.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } else if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.seekTo(0);
            this.mediaPlayer.start();
        }
    }
}
