package com.landevex.app.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.ui.adapter.GroupMessageListAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 群聊消息列表
 *
 */
public class GroupMsgListActivity extends BaseToolbarSwipBackActivity {

    /**
     * Every request uses this page size; page numbers start at 1.
     */
    private final static int PGAE_SIZE = 10;

    private Activity mActivity;

    private PrivateChatPresenter mPrivateChatPresenter;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;

    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;

    private Conversation mConversation;

    private List<GroupMessage> dataList = new ArrayList<>();

    private GroupMessageListAdapter mGroupMessageListAdapter;

    /**
     * Set back to 1 on refresh and in onStart; incremented before each load-more request.
     */
    private int pageIndex = 1;

    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl(){

        @Override
        public void showError(int errorCode, String msg) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            ToastUtils.showToast(msg);
        }

        @Override
        public void showNoMore() {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            rvItemList.setNoMore(true);
        }

        @Override
        public void showGroupMessageList(List<GroupMessage> groupMessageList, boolean clean) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // clean is true for page-1 loads (onStart and pull refresh), so they replace the
            // items. Load-more passes false and appends.
            if(clean){
                mGroupMessageListAdapter.clear();
            }
            mGroupMessageListAdapter.appendItems(groupMessageList);
            // The empty view depends on the adapter's total after merging. An empty load-more page
            // leaves the existing items visible.
            if(mGroupMessageListAdapter.getItemCount() > 0){
                rvItemList.setVisibility(View.VISIBLE);
                rlNoMessage.setVisibility(View.GONE);
            }else{
                rvItemList.setVisibility(View.GONE);
                rlNoMessage.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_msg_list);
        mActivity = this;
        ButterKnife.bind(this);
        initViews();

        // If the extra is missing, 0 is used. If no conversation matches, the user's group-message
        // conversation is used instead, which may still be null.
        mConversation = PrivateChatPresenter.getConversationById(getIntent().getLongExtra("extra_conversationId",0L));
        if(mConversation == null){
            mConversation = PrivateChatPresenter.getGroupMsgConversation(LogicFactory.getUserLogic(mActivity).getLocalUid());
        }
        // The unread count is saved and the event posted only when it is above zero, so opening an
        // already-read conversation writes nothing.
        if(mConversation != null && mConversation.unreadCount > 0){
            mConversation.setUnreadCount(0);
            PrivateChatPresenter.saveConversation(mConversation);
            EventBus.getDefault().post(new RefreshConversationEvent(mConversation));
        }
        // The listeners set in initViews use this presenter. Android runs onStart after onCreate,
        // so the presenter exists before the first request there.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);
    }

    private void initViews(){
        setTitle(R.string.group_message_conversation_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);
        rvItemList.addItemDecoration(new GroupMessageListAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(mActivity, 10.0F)));
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);

        mGroupMessageListAdapter = new GroupMessageListAdapter(mActivity, dataList);
        rvItemList.setAdapter(mGroupMessageListAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // The page number is incremented before the request, so the first load-more asks
                // for page 2.
                pageIndex ++;
                mPrivateChatPresenter.executeGetGroupMessageList(pageIndex ,PGAE_SIZE ,false);
            }
        });

    }

    @Override
    public void onStart(){
        super.onStart();
        // Every return to the screen reloads page 1 and replaces the list, dropping any pages
        // loaded earlier.
        pageIndex = 1;
        //刷新列表中的内容，可以及时的查看消息变动的内容
        mPrivateChatPresenter.executeGetGroupMessageList(pageIndex ,PGAE_SIZE, true);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    private void refreshList(){
        // Clears the no-more state so that load-more works again after a refresh.
        rvItemList.setNoMore(false);
        pageIndex = 1;
        mPrivateChatPresenter.executeGetGroupMessageList(pageIndex ,PGAE_SIZE, true);
    }

}
