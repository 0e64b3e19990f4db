/*
 * Shows the locally stored system messages in a pull-to-refresh list that loads PGAE_SIZE items
 * per page. Each start, pull-to-refresh or RefreshSysMsgListEvent resets to page 1 and asks the
 * presenter for a list that replaces the one shown, while load-more raises pageIndex and asks for
 * a page to append. Results come back through viewCallback, which stops the refresh and load-more
 * spinners, updates the adapter and switches between the list and the empty view.
 */
package com.landevex.app.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.db.po.SysMessage;
import com.landevex.app.event.RefreshSysMsgListEvent;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.ui.adapter.SysMessageListAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ISysMessageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SysMsgListActivity extends BaseToolbarSwipBackActivity {

    private static final int PGAE_SIZE = 10;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;

    private List<SysMessage> dataList = new ArrayList<>();
    private SysMessageListAdapter mSysMessageListAdapter;
    private SysMessagePresenter mSysMessagePresenter;
    private Activity mActivity;
    /**
     * Pages count from 1; the value holds across load-more calls and is reset to 1 on each full
     * reload.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_list);
        mActivity = this;
        mSysMessagePresenter = PresenterFactory.createSysMessagePresenter(viewCallback);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.sys_message_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);
        mSysMessageListAdapter = new SysMessageListAdapter(mActivity, dataList);
        rvItemList.setAdapter(mSysMessageListAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more asks for page 2.
                pageIndex++;
                mSysMessagePresenter.executeGetLocalSysMessageList(pageIndex, PGAE_SIZE, false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the no-more flag so load-more works again after an earlier end of list.
        rvItemList.setNoMore(false);
        pageIndex = 1;
        mSysMessagePresenter.executeGetLocalSysMessageList(pageIndex, PGAE_SIZE, true);
        // Opening the list counts the system messages as read.
        SysMessagePresenter.clearUnreadCount();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refreshList() {
        rvItemList.setNoMore(false);
        pageIndex = 1;
        mSysMessagePresenter.executeGetLocalSysMessageList(pageIndex, PGAE_SIZE, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does the same reload as a pull-to-refresh.
     */
    public void onEvent(RefreshSysMsgListEvent event) {
        refreshList();
    }

    ISysMessageView viewCallback = new ISysMessageView() {
        @Override
        public void showError(int code, String errmsg) {
            // Both spinners are stopped in every callback because the request may have come from
            // either.
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            ToastUtils.showToast(errmsg);
        }

        @Override
        public void showNoMore() {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // Blocks further load-more until the next full reload.
            rvItemList.setNoMore(true);
        }

        @Override
        public void showSysMessageList(List<SysMessage> messageList, boolean clear) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            if (clear) {
                mSysMessageListAdapter.clear();
            }
            mSysMessageListAdapter.appendItems(messageList);
            // The empty state is judged from the adapter's total, so an empty appended page keeps
            // the earlier items visible.
            if (mSysMessageListAdapter.getItemCount() > 0) {
                rvItemList.setVisibility(View.VISIBLE);
                rlNoMessage.setVisibility(View.GONE);
            } else {
                rvItemList.setVisibility(View.GONE);
                rlNoMessage.setVisibility(View.VISIBLE);
            }
        }
    };
}
