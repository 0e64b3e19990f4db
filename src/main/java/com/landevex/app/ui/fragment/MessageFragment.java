/*
 * Shows the message tab: a paged, pull-to-refresh list of conversations together with followed
 * live rooms, or an empty-state image when the adapter has no items. onCreateView binds the views,
 * registers with EventBus, loads the local account, creates a PrivateChatPresenter that reports
 * through viewCallback, and sets up the list. refreshList asks the presenter for conversation page
 * 1 and for the followed livings. Conversation replies fill dataList through viewCallback,
 * followed-living replies fill followLivingList through an inline callback, and one adapter shows
 * both lists. Tab shows, start, chat events and deletions all call refreshList, while load-more
 * advances pageIndex.
 */
package com.landevex.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.entity.live.FollowLivingEntity;
import com.landevex.app.data.entity.live.FollowLivingsResultEntity;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.ConversationListAdapter;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.ui.view.custom.CustomLoadingMoreFooter;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 消息Tab
 */
public class MessageFragment extends MainTabFragment {

    /**
     * Conversations requested per page, sent with pageIndex on every conversation request.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;

    @BindView(R.id.iv_no_message)
    ImageView ivNoMessage;
    @BindView(R.id.btn_rob_invite)
    Button btnRobInvite;

    private Activity mActivity;
    private ConversationListAdapter mConversationListAdapter;

    private PrivateChatPresenter mPrivateChatPresenter;

    /**
     * Both lists go to the adapter constructor in initViews and are later changed in place, each
     * change followed by notifyDataSetChanged.
     */
    private List<Conversation> dataList = new ArrayList<>();
    private List<FollowLivingEntity> followLivingList = new ArrayList<>();
    /**
     * The 1-based page of the latest conversation request. A refresh resets it to 1, and each
     * load-more increments it before requesting, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;

    private UserLogic mUserLogic;

    private Account myAccount;

    @Override
    public void onShow() {
        // The presenter exists only after onCreateView, so a show before the view is built does
        // nothing.
        if (mPrivateChatPresenter != null) {
            refreshList();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so the onEvent handlers stop firing once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View f = inflater.inflate(R.layout.frag_message, container, false);
        ButterKnife.bind(this, f);

        mActivity = getActivity();

        // Registration makes the public onEvent methods below receive ChatMessageEvent and
        // RefreshConversationEvent posts.
        EventBus.getDefault().register(this);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        myAccount = mUserLogic.loadLocalAccount();

        // Must come before initViews, because its refreshList call uses the presenter.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);

        initViews();

        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests conversation page 1 only, with refresh true, so showConversationList replaces
        // dataList; the local account is reloaded on every resume.
        pageIndex = 1;
        mPrivateChatPresenter.executeGetConversationList(pageIndex, PAGE_SIZE, true);

        myAccount = mUserLogic.loadLocalAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter; EventBus was already unregistered in onDestroyView.
        mPrivateChatPresenter.stop();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);

        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setArrowImageView(R.drawable.refresh_arrow);

        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);
        rvItemList.setLoadMoreFootView(new CustomLoadingMoreFooter(mActivity));

        mConversationListAdapter = new ConversationListAdapter(mActivity, dataList, followLivingList, mActionListener);
        mConversationListAdapter.setOnItemClickListener(clickListener);
        rvItemList.setAdapter(mConversationListAdapter);
        refreshList();

        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before requesting it; with refresh false, the reply is
                // appended to dataList.
                pageIndex++;
                mPrivateChatPresenter.executeGetConversationList(pageIndex, PAGE_SIZE, false);
            }
        });
    }

    private void refreshList() {
        // Clearing the no-more flag re-enables load-more after showNoMore set it, since the list
        // restarts at page 1.
        rvItemList.setNoMore(false);
        pageIndex = 1;
        mPrivateChatPresenter.executeGetConversationList(pageIndex, PAGE_SIZE, true);
        // Followed livings load separately from conversations. Their reply replaces
        // followLivingList and repeats the empty-state check, because either reply may arrive
        // first.
        mPrivateChatPresenter.executeGetFollowLivings(true, new Action1<FollowLivingsResultEntity>() {
            @Override
            public void call(FollowLivingsResultEntity result) {

                followLivingList.clear();
                followLivingList.addAll(result.list);
                mConversationListAdapter.notifyDataSetChanged();

                if (mConversationListAdapter.getItemCount() > 0) {
                    rvItemList.setVisibility(View.VISIBLE);
                    ivNoMessage.setVisibility(View.GONE);
                } else {
                    rvItemList.setVisibility(View.GONE);
                    ivNoMessage.setVisibility(View.VISIBLE);
                }
            }

        }, new Action1<Throwable>() {
            // Failures loading followed livings are ignored, which leaves the previous
            // followLivingList in place.
            @Override
            public void call(Throwable throwable) {
            }

        });
    }

    @OnClick(R.id.btn_publish)
    void publicCallInviteForChat() {
        Navigator.getInstance().gotoPublishCallInvite(mActivity, true);
    }

    @OnClick(R.id.btn_rob_invite)
    void onClickRobInvite() {
        Navigator.getInstance().gotoCallInviteList(mActivity);
    }

    /**
     * Deleting a row goes through the presenter, whose onDeleteConversation callback then reloads
     * the list.
     */
    ConversationListAdapter.ActionListener mActionListener = new ConversationListAdapter.ActionListener() {

        @Override
        public void doDeleteItem(Conversation conversation) {
            mPrivateChatPresenter.executeDeleteConversation(conversation.getId());
        }

        @Override
        public void doGotoLiving(FollowLivingEntity entity) {

            LiveService.getInstance().enterRoomNormally(mActivity, entity.roomId);
        }
    };

    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {

        // Both completion calls are made because the failed request may have come from either a
        // pull-to-refresh or a load-more.
        @Override
        public void showError(int errCode, String msg) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            ToastUtils.showToast(msg);
        }

        @Override
        public void showNoMore() {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // Blocks further load-more until refreshList clears the flag.
            rvItemList.setNoMore(true);
        }

        @Override
        public void showConversationList(List<Conversation> list, boolean refresh) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();

            // refresh is true for page-1 requests, which replace the list; later pages are
            // appended after the existing items.
            if (refresh) {
                dataList.clear();
            }
            dataList.addAll(list);
            mConversationListAdapter.notifyDataSetChanged();

            // The list is visible when the adapter reports any item, otherwise the empty-state
            // image is shown; the followed-livings callback applies the same rule.
            if (mConversationListAdapter.getItemCount() > 0) {
                rvItemList.setVisibility(View.VISIBLE);
                ivNoMessage.setVisibility(View.GONE);
            } else {
                rvItemList.setVisibility(View.GONE);
                ivNoMessage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDeleteConversation() {
            ToastUtils.showToast(R.string.conversation_tips_delete_success);
            refreshList();
        }

    };

    BaseRecyclerAdapter.OnRecyclerItemClickListener<Conversation> clickListener = new BaseRecyclerAdapter.OnRecyclerItemClickListener<Conversation>() {

        @Override
        public void onItemClick(int position, Conversation item) {
            openConversation(position, item);
        }

        public void openConversation(int position, Conversation item) {
            // Reads the conversation from the adapter at position rather than using the item
            // argument.
            Conversation c = mConversationListAdapter.getItem(position);
            // Special conversations never open a private chat: only one with conversationId -1
            // navigates, and any other special conversation returns without action.
            if (PrivateChatPresenter.isSpecialConversation(c)) {
                // -1 marks the group message conversation
                if (c.conversationId == -1L) {
                    Navigator.getInstance().gotoGroupMsgList(mActivity, c.getId());
                }
                return;
            }

            long id = c.getId();
            long uid = c.otherUid;
            String nickname = c.otherNickname;
            String avatarUrl = c.otherAvatarUrl;
            // An ordinary conversation opens a private chat with the other user's uid, nickname
            // and avatar.
            Navigator.getInstance().gotoPrivateChat(mActivity, id, uid, nickname, avatarUrl);
        }

    };

    /**
     * Any incoming chat message reloads conversation page 1 and the followed livings; the event
     * itself is only logged.
     */
    public void onEvent(ChatMessageEvent event) {
        Logger.d2(LOG_TAG, " onEvent=" + event);
        refreshList();
    }

    /**
     * An explicit refresh request is handled the same way as a chat message.
     */
    public void onEvent(RefreshConversationEvent event) {
        Logger.d2(LOG_TAG, " onEvent=" + event);
        refreshList();
    }

}
