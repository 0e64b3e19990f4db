/*
 * Backs the private chat screen: it loads follow, wealth, VIP and unlock-price data, sends text,
 * image, video, audio and group messages, and reports each result to the IPrivateChatView it was
 * built with. Network calls run on the io scheduler, deliver on the Android main thread and are
 * registered through addSubscription. The static helpers keep users, conversations and chat
 * messages in the local repositories, turn stored messages into ChatMessageVO rows with time
 * separators, and post a ChatMessageEvent on EventBus after each incoming or call-status message
 * is saved. Media sends expect the local message to be saved first, because they update that row
 * by its local id.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.data.db.po.User;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.ChatMsgUnlockResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.MessageResultEntity;
import com.landevex.app.data.entity.MessageUnlockPricesResultEntity;
import com.landevex.app.data.entity.PrivateChatMsgEntity;
import com.landevex.app.data.entity.PrivateChatMsgWrapperEntity;
import com.landevex.app.data.entity.RandomChatMessagesResultEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.data.entity.live.FollowLivingsResultEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.net.req.MessageResourceParams;
import com.landevex.app.data.repository.ChatMessageRepository;
import com.landevex.app.data.repository.ConversationRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.data.repository.UserRepository;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.chat.VideoChatActionEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MpLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.GiftDonateMsg;
import com.landevex.app.message.entity.MpDonateMsg;
import com.landevex.app.message.entity.PrivateChatMsg;
import com.landevex.app.message.entity.PrivateChatResourceMsg;
import com.landevex.app.model.MediaFile;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.util.DateUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.vo.ChatMessageVO;
import com.landevex.app.vo.MpDonationVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * 私聊列表的交互助手
 */
public class PrivateChatPresenter extends SafePresenter {

    private static final String LOG_TAG = "[PrivateChatPresenter] ";

    /**
     * Gap above which a time separator row is inserted between two messages: 30 * 60 * 1000 =
     * 1,800,000 ms. For example, messages at 10:00 and 10:31 get a separator between them, while
     * 10:00 and 10:30 exactly do not, because each check uses a strict greater-than.
     */
    private static final long CHAT_TIME_INTERVAL = 30 * 60 * 1000;//聊天消息时间间隔超过这个值，就显示时间分隔符

    /**
     * Receives every result and error. All calls on it come from logic callbacks or from Rx
     * subscribers that observe on the main thread, except the local list and delete methods, which
     * call it synchronously on the caller's thread.
     */
    private IPrivateChatView mViewCallback;

    /**
     * Application context, not an Activity. It is used to build the logic objects and is passed to
     * the shared API-exception handler and to event reporting.
     */
    private Context mContext;

    private UserLogic mUserLogic;

    private VipLogic mVipLogic;

    private MpLogic mMpLogic;

    /**
     * Page size sent to the follow-livings request. Integer.MAX_VALUE asks the server for as many
     * entries as it will return in a single page.
     */
    private static final int PAGE_SIZE = Integer.MAX_VALUE;

    /**
     * Paging cursor for executeGetFollowLivings. It is set from each successful response and
     * cleared when a request starts over, so it is only meaningful between consecutive calls on
     * the same presenter.
     */
    private String mPageContext;

    /** 对方是否守护我 */
    private boolean mIsGuardVip = false;

    /** 自己是否超级会员 **/
    private boolean mIsSuperVip = false;

    /**
     * Captures the view and creates the user, VIP and MP logic objects once. Each of them is built
     * from the application context, so the presenter does not depend on the view's lifetime for
     * them.
     */
    public PrivateChatPresenter(IPrivateChatView viewCallback) {
        this.mViewCallback = viewCallback;

        mContext = LandevexApplication.getContext().getApplicationContext();
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mVipLogic = LogicFactory.getVipLogic(mContext);
        mMpLogic = LogicFactory.getMpLogic(mContext);
    }

    /**
     * Asks UserLogic whether the target uid is followed. Only the not-followed case reaches the
     * view, through showUnFollowView, and a followed result produces no callback at all.
     */
    public void executeGetFollowStatus(long targetUid) {
        mUserLogic.isFollowedUser(targetUid,
                new LogicCallback<Boolean>() {
                    @Override
                    public void onFinish(Boolean isFollowed) {
                        handleFollowStatus(isFollowed);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mViewCallback.showError(code, msg);
                    }

                    private void handleFollowStatus(Boolean isFollowed) {
                        if (!isFollowed) {
                            mViewCallback.showUnFollowView();
                        }
                    }
                }
        );
    }

    /**
     * Loads the account's wealth and passes only the coin value to the view. Errors go to
     * showError with the code and message from the logic layer.
     */
    public void executeGetAccountWealth() {
        mUserLogic.loadAccountWealth(
                new LogicCallback<AccountWealthEntity>() {
                    @Override
                    public void onFinish(AccountWealthEntity entity) {
                        handleAccountWealth(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mViewCallback.showError(code, msg);
                    }

                    private void handleAccountWealth(AccountWealthEntity entity) {
                        mViewCallback.showAccountWealth(entity.getCoin());
                    }
                }
        );
    }

    /**
     * Delegates directly to MpLogic. Nothing is reported back to the view from this presenter.
     */
    public void refreshMpCount() {
        mMpLogic.refreshMpCount();
    }

    /**
     * Donates mpUnit MP to receiverUid. On success the view gets back the same uid and amount that
     * were passed in, because the response body carries no data to use.
     */
    public void executeDonateMp(final long receiverUid, final double mpUnit) {
        addSubscription(RestClient.getInstance(mAppContext).mpDonation(receiverUid, mpUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(null) {
                    @Override
                    public void onNext(EmptyDataEntity emptyDataEntity) {
                        handleDonateMpResult(emptyDataEntity);
                    }

                    private void handleDonateMpResult(EmptyDataEntity entity) {
                        mViewCallback.onDonateMpSuccess(receiverUid,mpUnit);
                    }
                }));
    }

    /**
     * Fetches the target's VIP info and refreshes both cached flags before calling showVipView, so
     * isGuardVip and isSuperVip reflect the latest response only after this callback has run.
     */
    public void executeIsVipInfo(long targetUid) {
        mVipLogic.getSingleVipInfo(targetUid, new LogicCallback<UserAngelInfoResultEntity>() {
            @Override
            public void onFinish(UserAngelInfoResultEntity entity) {
                handleVipInfo(entity);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showError(code, msg);
            }

            private void handleVipInfo(UserAngelInfoResultEntity entity) {
                // A response without angelInfo counts as not guarded. Otherwise the guard flag is
                // whatever angelInfo.isValid() reports.
                if(entity.angelInfo == null) {
                    mIsGuardVip = false;
                } else {
                    mIsGuardVip = entity.angelInfo.isValid();
                }
                // The super-VIP flag concerns the local user, so it comes from VipLogic's own
                // state rather than from the response about the target.
                mIsSuperVip = mVipLogic.isSuperVip();

                mViewCallback.showVipView(entity, mIsGuardVip, mIsSuperVip);
            }
        });
    }

    /**
     * Overrides the cached guard flag directly. The next successful executeIsVipInfo replaces the
     * value again.
     */
    public void setGuardVip(boolean guardVip) {
        this.mIsGuardVip = guardVip;
    }

    public boolean isGuardVip() {
        return mIsGuardVip;
    }

    public boolean isSuperVip() {
        return mIsSuperVip;
    }

    /**
     * Always requests a follow (true), never an unfollow. Success only switches the view to its
     * followed state and carries no data.
     */
    public void executeFollowUser(final long uid) {
        mUserLogic.updateFollowStatus(uid, true, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                handleFollowSuccess(emptyDataEntity);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showError(code, msg);
            }

            private void handleFollowSuccess(EmptyDataEntity entity) {
                mViewCallback.showFollowSuccessView();
            }
        });
    }

    /**
     * 群发消息
     *
     * @param content
     */
    public void executeSendGroupMsg(int contentType, String content, int unlockPrice, MessageResourceParams resourceParams) {
        final int finalContentType = contentType;
        final String finalContent = content;
        final MessageResourceParams finalResourceParams = resourceParams;
        final int finalUnlockPrice = unlockPrice;
        // The local uid is read once, before the request is made. The saved GroupMessage and the
        // conversation therefore use the uid that was current when the send started.
        final Long localUid = mUserLogic.getLocalUid();

        // Group sends use receiver uid -1 and the extra trailing argument 1, unlike the
        // single-receiver sends below. The -1 also serves as the conversation id of the local
        // group conversation.
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(-1L, finalContent, finalContentType, finalUnlockPrice, finalResourceParams, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the shared CommonPresenter handler reports that it dealt with an
                        // API error, the method returns and the view is not told. Any other API
                        // error shows the server's status and message.
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            // Errors that are not API errors are reported with code -1 and a
                            // generic prompt asking the user to check the network.
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendGroupMsgResult((MessageResultEntity) o);
                    }

                    private void handleSendGroupMsgResult(MessageResultEntity entity) {
                        //生成一条本地的私聊消息
                        GroupMessage message = new GroupMessage();
                        // The local copy is only written after the server accepted the message,
                        // with the server's msgId. Resource fields are copied only when resource
                        // params were given, and the text content and unlock price are always
                        // copied.
                        message.setConversationId(-1L);
                        message.setMsgId(entity.msgId);
                        message.setLocalUid(localUid);
                        message.setSenderUid(localUid);
                        message.setContentType(finalContentType);
                        if (finalResourceParams != null) {
                            message.setResourceType(finalResourceParams.resourceType);
                            message.setResourceUrl(finalResourceParams.resourceUrl);
                            message.setResourceDuration(finalResourceParams.resourceDuration);
                            message.setResourceWidth(finalResourceParams.width);
                            message.setResourceHeight(finalResourceParams.height);
                            message.setCoverUrl(finalResourceParams.coverUrl);
                        }
                        message.setContent(finalContent);
                        message.setUnlockPrice(finalUnlockPrice);
                        message.setCreateTime(System.currentTimeMillis());
                        saveGroupMessage(message);

                        // 更新对应的会话
                        Conversation conv = getGroupMsgConversation(localUid);
                        Logger.d2(LOG_TAG, "[executeSendGroupMsg] localUid =" + localUid);
                        Logger.d2(LOG_TAG, "[executeSendGroupMsg] conv=" + conv);
                        // The first group send creates the conversation on the fly, with
                        // conversation id -1 and other uid -1. Those values let
                        // getGroupMsgConversation find it again and make isSpecialConversation
                        // treat it as special.
                        if (conv == null) {
                            Logger.d2(LOG_TAG, "[executeSendGroupMsg] create a new conversation for group messaging");
                            conv = new Conversation();
                            conv.setConversationId(-1L);
                            conv.setLocalUid(localUid);
                            conv.setOtherUid(-1L);
                            conv.setCreateTime(System.currentTimeMillis());
                        }
                        // The last message id is read from the message after saveGroupMessage has
                        // stored it. The tip text comes from genGroupMsgTips.
                        conv.setLastMsgId(message.getId());
                        conv.setLastMsgTips(genGroupMsgTips(message));
                        conv.setLastUpdateTime(System.currentTimeMillis());
                        saveConversation(conv);

                        mViewCallback.onSendGroupMessage(message);
                    }
                }));
    }

    /**
     * Reads the group messages synchronously from the local database. lastId and limit always go
     * to the repository, and isUseLastId is only passed on to the view. A null or empty result
     * calls showNoMore instead of showGroupMessageList.
     */
    public void executeGetGroupMessageList(int lastId, int limit, boolean isUseLastId) {
        long localUid = mUserLogic.getLocalUid();

        List<GroupMessage> list = RepositoryFactory.createGroupMessageRepository()
                .getList(localUid, lastId, limit);

        if (list == null || list.size() == 0) {
            mViewCallback.showNoMore();
        } else {
            mViewCallback.showGroupMessageList(list, isUseLastId);
        }
    }

    /**
     * 获取随机的私聊消息
     */
    public void executeGetRandomChatMessages() {
        // Pulls random chat messages from the server and stores them locally. Nothing is passed to
        // the view on success; each message reaches the UI through the ChatMessageEvent that
        // saving posts.
        addSubscription(RestClient.getInstance(mAppContext).randomChatMessages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRandomChatMessages((RandomChatMessagesResultEntity) o);
                    }

                    private void handleRandomChatMessages(RandomChatMessagesResultEntity entity) {
                        // An empty or missing batch returns silently. No report event is sent and
                        // the view gets no callback.
                        if(entity == null || entity.list == null || entity.list.size() == 0) {
                            return;
                        }

                        Logger.d2(LOG_TAG, "[executeGetRandomChatMessages] receive random chat messages! size=" + entity.list.size());

                        // Each wrapper with a message goes through savePrivateChatMsgEntity, which
                        // validates it, creates the sender's user and conversation if needed, and
                        // posts an event. Wrappers without a message are skipped.
                        for(PrivateChatMsgWrapperEntity wrapper : entity.list) {
                            PrivateChatMsgEntity msgEntity = wrapper.msg;
                            if(msgEntity != null) {
                                savePrivateChatMsgEntity(msgEntity);
                            }
                        }

                        // Reported once per non-empty batch, not once per message.
                        ReportUtil.reportEvent(mContext, "randommessage_times");
                    }
                }));
    }

    /**
     * Sends a plain text message. Unlike the media sends, no local row exists beforehand; one is
     * created only after the server accepts the message.
     */
    public void executeSendText(final long conversationId, final Long receiverUid, final String content) {
        // Content type 1 is the text type; transformChatMessage turns it into row type 3 for the
        // local user's own messages.
        final Integer contentType = 1;
        final Long localUid = mUserLogic.getLocalUid();
        // Text messages are sent with unlock price -1 and no resource params. The saved local copy
        // stores the same -1.
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(receiverUid, content, contentType, -1/* unlockPrice */, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        // 显示发送失败的提示
                        mViewCallback.onSendMessageFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendTextResult((MessageResultEntity) o);
                    }

                    private void handleSendTextResult(MessageResultEntity entity) {
                        //生成一条本地的私聊消息
                        ChatMessage chatMessage = new ChatMessage();
                        // The conversation id comes from the caller, and the sender and local uid
                        // are both the uid read before the request. createTime is the moment of
                        // the response, not of the send.
                        chatMessage.setConversationId(conversationId);
                        chatMessage.setMsgId(entity.msgId);
                        chatMessage.setLocalUid(localUid);
                        chatMessage.setSenderUid(localUid);
                        chatMessage.setContentType(contentType);
                        chatMessage.setContent(content);
                        chatMessage.setUnlockPrice(-1);
                        chatMessage.setCreateTime(System.currentTimeMillis());
                        saveChatMessage(chatMessage);
                        // Tips from the server response go to the view together with the saved
                        // message.
                        mViewCallback.onSendMessageSuccess(chatMessage, entity.tips);
                    }
                }));
    }

    /**
     * messageId must be the local id of a ChatMessage that is already saved, such as one built by
     * createLocalChatMessageByMediaFile with status 1. On success the row gets the server msgId
     * and status 0; on failure it gets status -1.
     */
    public void executeSendImg(final Long receiverUid, final String content, final int unlockPrice, final MessageResourceParams resourceParams, final long messageId) {
        final Integer contentType = 2;
        final Long localUid = mUserLogic.getLocalUid();
        if (resourceParams != null) {
            // Mutates the caller's params so that both the request and the later local update
            // carry resource type 1, the image type.
            resourceParams.resourceType = 1;
        }
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(receiverUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            // If the shared handler consumes the error, the method returns here,
                            // so the local row keeps its earlier status and onSendMessageFail is
                            // not called.
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }
                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        //发送失败，把预先保存的聊天信息的消息状态设置为失败。
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        // The row is only updated when it still exists. The view is then told
                        // about the failure either way.
                        if (chatMessage != null) {
                            chatMessage.setStatus(-1);
                            saveChatMessage(chatMessage);
                        }

                        // 显示发送失败的提示
                        mViewCallback.onSendMessageFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendImgResult((MessageResultEntity) o);
                    }

                    private void handleSendImgResult(MessageResultEntity entity) {
                        //发送成功，更新聊天信息的消息发送状态 0为成功
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        // If the local row is gone, for example because its conversation was
                        // deleted during the upload, the server result is only logged and the view
                        // gets no callback.
                        if(chatMessage == null) {
                            Logger.d2(LOG_TAG, "[executeSendImg.onNext] no local ChatMessage for id=" + messageId);
                            return ;
                        }
                        // Only the resource type and URL are copied for images. The width, height
                        // and cover values already on the local row are left as they were.
                        chatMessage.setMsgId(entity.msgId);
                        if (resourceParams != null) {
                            chatMessage.setResourceType(resourceParams.resourceType);
                            chatMessage.setResourceUrl(resourceParams.resourceUrl);
                        }

                        chatMessage.setContent(content);

                        chatMessage.setUnlockPrice(unlockPrice);
                        // Status 0 marks a successful send, replacing the pending status 1 set
                        // when the local row was created.
                        chatMessage.setStatus(0);
                        saveChatMessage(chatMessage);

                        mViewCallback.onSendImg(chatMessage);
                    }
                }));
    }

    /**
     * Same flow as executeSendImg, with content type 3 and resource type 3. On success it also
     * copies duration, size and cover from the params onto the local row.
     */
    public void executeSendVideo(final Long receiverUid, final String content, final int unlockPrice, final MessageResourceParams resourceParams, final long messageId) {
        final Integer contentType = 3;
        final Long localUid = mUserLogic.getLocalUid();
        if (resourceParams != null) {
            // Resource type 3 is the video type, matching the value
            // createLocalChatMessageByMediaFile assigns to video files.
            resourceParams.resourceType = 3;
        }
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(receiverUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        //发送失败，把预先保存的聊天信息的消息状态设置为失败。
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        if (chatMessage != null) {
                            chatMessage.setStatus(-1);
                            saveChatMessage(chatMessage);
                        }

                        // 显示发送失败的提示
                        mViewCallback.onSendMessageFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendVideoResult((MessageResultEntity) o);
                    }

                    private void handleSendVideoResult(MessageResultEntity entity) {
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        // A missing local row ends the success path with only a log entry, so the
                        // view is never called.
                        if(chatMessage == null) {
                            Logger.d2(LOG_TAG, "[executeSendImg.onNext] no local ChatMessage for id=" + messageId);
                            return ;
                        }
                        chatMessage.setMsgId(entity.msgId);
                        if (resourceParams != null) {
                            chatMessage.setResourceType(resourceParams.resourceType);
                            chatMessage.setResourceUrl(resourceParams.resourceUrl);
                            chatMessage.setResourceDuration(resourceParams.resourceDuration);
                            chatMessage.setResourceWidth(resourceParams.width);
                            chatMessage.setResourceHeight(resourceParams.height);
                            chatMessage.setCoverUrl(resourceParams.coverUrl);
                        }

                        chatMessage.setContent(content);

                        chatMessage.setUnlockPrice(unlockPrice);
                        chatMessage.setStatus(0);
                        saveChatMessage(chatMessage);

                        mViewCallback.onSendVideo(chatMessage);

                    }
                }));
    }

    /**
     * Same flow as executeSendVideo, but with content type 4 and resource type 2 for voice
     * messages. All resource fields, including duration, are copied onto the local row.
     */
    public void executeSendAudio(final Long receiverUid, final String content, final int unlockPrice, final MessageResourceParams resourceParams, final long messageId) {
        final Integer contentType = 4;
        final Long localUid = mUserLogic.getLocalUid();
        if (resourceParams != null) {
            // Resource type 2 is the voice type, as in createLocalChatMessageByMediaFile.
            resourceParams.resourceType = 2;
        }
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(receiverUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        //发送失败，把预先保存的聊天信息的消息状态设置为失败。
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        if (chatMessage != null) {
                            chatMessage.setStatus(-1);
                            saveChatMessage(chatMessage);
                        }

                        // 显示发送失败的提示
                        mViewCallback.onSendMessageFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendAudioResult((MessageResultEntity) o);
                    }

                    private void handleSendAudioResult(MessageResultEntity entity) {
                        ChatMessage chatMessage = getChatMessageById(messageId);
                        if(chatMessage == null) {
                            Logger.d2(LOG_TAG, "[executeSendAudio.onNext] no local ChatMessage for id=" + messageId);
                            return ;
                        }
                        chatMessage.setMsgId(entity.msgId);
                        if (resourceParams != null) {
                            chatMessage.setResourceType(resourceParams.resourceType);
                            chatMessage.setResourceUrl(resourceParams.resourceUrl);
                            chatMessage.setResourceDuration(resourceParams.resourceDuration);
                            chatMessage.setResourceWidth(resourceParams.width);
                            chatMessage.setResourceHeight(resourceParams.height);
                            chatMessage.setCoverUrl(resourceParams.coverUrl);
                        }

                        chatMessage.setContent(content);

                        chatMessage.setUnlockPrice(unlockPrice);
                        chatMessage.setStatus(0);
                        saveChatMessage(chatMessage);

                        mViewCallback.onSendVideo(chatMessage);

                    }
                }));
    }

    /**
     * 获取私聊解锁选项
     */
    public void executeGetMessageUnlockPrices() {
        // Loads the selectable unlock prices. The view is only called when the list has entries,
        // so an empty or missing list produces no callback.
        addSubscription(RestClient.getInstance(mAppContext).getMessageUnlockPrices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUnlockPrices((MessageUnlockPricesResultEntity) o);
                    }

                    private void handleUnlockPrices(MessageUnlockPricesResultEntity entity) {
                        if (entity.unlockPrices != null && entity.unlockPrices.size() > 0) {
                            mViewCallback.onGetUnlockPrices(entity.unlockPrices);
                        }
                    }
                }));
    }

    /**
     * 解锁私聊消息
     *
     * @param msgId
     */
    public void executeUnlockMessage(String msgId) {
        // Unlocks a paid message by its server msgId. Errors go to showUnlockError rather than
        // showError, so the view can tell unlock failures apart from other errors.
        addSubscription(RestClient.getInstance(mAppContext).messageChatMsgUnlock(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) e;
                            if (CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                return;
                            }

                            mViewCallback.showUnlockError(ex.getApiStatus(), ex.getApiMessage());
                        } else {
                            mViewCallback.showUnlockError(-1, "请检查网络！");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUnlockResult((ChatMsgUnlockResultEntity) o);
                    }

                    private void handleUnlockResult(ChatMsgUnlockResultEntity entity) {

                        // Passes the server's msgId and resource info straight to the view.
                        // Nothing is written to the local database here.
                        mViewCallback.onUnlockMessage(entity.msgId, entity.resourceInfo);
                    }
                }));
    }

    /**
     * 从本地数据库获取某个会话的聊天信息列表
     *
     * @param conversationId
     * @param lastId
     * @param limit
     * @param isUseLastId 是否使用lastId作为查询参数，还是忽略它。
     */
    public void executeGetChatMessageList(long conversationId, int lastId, int limit, boolean isUseLastId) {
        // Synchronous local query. The isUseLastId flag does not change the query; lastId and
        // limit always go to the repository and the flag only reaches the view.
        List<ChatMessage> list = RepositoryFactory.createChatMessageRepository()
                .getList(conversationId, lastId, limit);

        if (list == null || list.size() == 0) {
            mViewCallback.showNoMore();
        } else {
            mViewCallback.showMessageList(list, isUseLastId);
        }
    }

    /**
     * 从本地数据库获取所有的会话列表
     *
     * @param lastId
     * @param limit
     * @param isUseLastId 是否需要使用lastId作为查询条件，还是忽略它。
     */
    public void executeGetConversationList(int lastId, int limit, boolean isUseLastId) {
        // Unlike the message lists, the conversation list is always passed to the view, even when
        // it is null or empty. showNoMore follows in that case.
        Long localUid = mUserLogic.getLocalUid();

        List<Conversation> list = RepositoryFactory.createConversationRepository()
                .getList(localUid, lastId, limit);

        mViewCallback.showConversationList(list, isUseLastId);

        if (list == null || list.size() == 0) {
            mViewCallback.showNoMore();
        }
    }

    /**
     * Deletes the conversation's messages first and then the conversation row, if one exists.
     * onDeleteConversation is called even when no conversation with that id was found.
     */
    public void executeDeleteConversation(final long conversationId) {
        executeDeleteChatMessageList(conversationId);

        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        Conversation conv = conversationRepository.getById(conversationId);
        if (conv != null) {
            conversationRepository.delete(conv);
        }

        mViewCallback.onDeleteConversation();
    }

    /**
     * 从数据库删除某个会话的聊天信息
     *
     * @param conversationId 会话id
     */
    public void executeDeleteChatMessageList(long conversationId) {
        // Removes every local message whose conversation id matches. The conversation row itself
        // is left in place.
        RepositoryFactory.createChatMessageRepository().deleteList(conversationId);
    }

    public static boolean isSpecialConversation(Conversation c) {
        // Conversations whose other uid is negative are treated as special, such as the group
        // conversation created with other uid -1. A null argument throws here.
        return c.otherUid < 0;
    }

    /**
     * 根据【会话id】获取Conversation
     *
     * @param conversationId
     * @return
     */
    public static Conversation getConversationById(final long conversationId) {
        // Plain lookup by the local conversation id. It may return null when no such conversation
        // exists.
        ConversationRepository repositoy = RepositoryFactory.createConversationRepository();
        return repositoy.getById(conversationId);
    }

    /**
     * 获取某个特殊的会话
     *
     * @param conversationId
     * @param localUid
     * @return
     */
    public static Conversation getSpecialConversation(final long conversationId, final long localUid) {
        // Looks up by conversation id together with local uid, so a special conversation such as
        // id -1 is resolved separately for each logged-in user.
        ConversationRepository repositoy = RepositoryFactory.createConversationRepository();
        return repositoy.getByConversationIdAndLocalUid(conversationId, localUid);
    }

    public static Conversation getGroupMsgConversation(final long localUid) {
        // Group sends store their conversation under id -1, so this returns that user's group
        // conversation or null.
        return getSpecialConversation(-1, localUid);
    }

    /**
     * 根据会话id或者对方的uid来获取Conversation
     *
     * @param conversationId
     * @param receiverUid
     * @return
     */
    public static Conversation getConversation(final long conversationId, final long receiverUid) {
        ConversationRepository repositoy = RepositoryFactory.createConversationRepository();
        Long localUid = CommonPresenter.getLocalUid();
        Conversation conversation = null;

        // 当会话id小于等于0的时候，用对方uid来查询会话信息；否则则用会话id来查询。
        if (conversationId <= 0) {
            // An id of zero or less means the caller has no conversation id, so the pair of local
            // uid and receiver uid is used. savePrivateChatMsg and handleVideoChatActionEvent pass
            // 0 to take this path.
            conversation = repositoy.getByUidPair(localUid, receiverUid);
        } else {
            // A positive id that matches no row falls back to the uid pair, so a stale id can
            // still find the conversation with that person.
            conversation = repositoy.getById(conversationId);
            if (conversation == null) {
                conversation = repositoy.getByUidPair(localUid, receiverUid);
            }
        }

        return conversation;
    }

    /**
     * id代表会话id，receiverUid代表对方id，receiverNickName代表对方昵称，receiverAvatarUrl代表对方头像，
     * 查询不到会话信息时，用对方的信息创建一条新的会话信息。
     */
    public static Conversation getOrCreateConversation(final long id, final long receiverUid, final String receiverNickName, final String receiverAvatarUrl) {
        // Returns the existing conversation or creates and saves a new one from the receiver's
        // uid, nickname and avatar. The result is therefore never null.
        Conversation conversation = getConversation(id, receiverUid);

        if (conversation == null) {
            conversation = createAndSaveConversation(receiverUid, receiverNickName, receiverAvatarUrl);
        }
        return conversation;
    }

    /**
     * 通过对方id, nickName, avatarUrl创建并保存一个Conversation。
     */
    public static Conversation createAndSaveConversation(long receiverUid, String receiverNickName, String receiverAvatarUrl) {
        // The new conversation belongs to the currently logged-in uid and uses one timestamp for
        // both creation and last update. The conversation id itself is left unset.
        Conversation conversation = new Conversation();
        conversation.setLocalUid(CommonPresenter.getLocalUid());
        conversation.setOtherUid(receiverUid);
        conversation.setOtherNickname(receiverNickName);
        conversation.setOtherAvatarUrl(receiverAvatarUrl);
        long currentTime = System.currentTimeMillis();
        conversation.setCreateTime(currentTime);
        conversation.setLastUpdateTime(currentTime);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);
        return conversation;
    }

    /**
     * 根据对方uid来获取User
     *
     * @param uid
     * @return
     */
    public static User getUser(final long uid) {
        // Local lookup only; no network request is made. It returns null for a uid that has not
        // been saved.
        UserRepository userRepository = RepositoryFactory.createUserRepository();

        return userRepository.getByUid(uid);
    }

    /**
     * 将从DB查询出来的聊天纪律结果拼接到一个已有的聊天记录里，方便Adapter里可以统一按类型渲染
     *
     * @param orig 原始聊天记录
     * @param append 追加的聊天记录
     * @param account
     * @param user
     */
    public static void joinChatMessageList(List<ChatMessageVO> orig,
                                           List<ChatMessage> append, Account account, User user) {
        // Nothing is joined when the target list is null or there is nothing to add. An empty orig
        // still receives the converted messages.
        if (orig == null || append == null || append.size() == 0) {
            return;
        }

        // Reverses the caller's list in place, so that list is in the opposite order after the
        // call. The conversion below then runs over it in that reversed order.
        Collections.reverse(append);

        List<ChatMessageVO> appendList = transformChatMessageList(append, account, user);
        if (orig.size() > 0) {
            // Compares the first row on screen with the last converted row of the older batch. For
            // example, first row at 10:00 and last appended message at 09:20 gives a 40-minute
            // gap, which is more than the interval, so a separator labelled with the 10:00 time
            // goes in between.
            ChatMessageVO lastMsg = orig.get(0);
            ChatMessageVO currentMsg = appendList.get(appendList.size() - 1);

            if (lastMsg.createTime - currentMsg.createTime > CHAT_TIME_INTERVAL) {
                orig.add(0, createSeparatorChatMessage(lastMsg.createTime));
            }
        }

        // 拼接转换过后的ChatMessage
        orig.addAll(0, appendList);
    }

    /**
     * 往本地的会话信息列表里添加一条新的消息。
     */
    public static void addToChatMessageList(List<ChatMessageVO> orig,
                                            ChatMessage chatMsg, Account account, User user) {
        // A null target list is ignored. The message is then not converted and no random-message
        // tip is checked.
        if (orig == null) {
            return;
        }

        ChatMessageVO newMsg = transformChatMessage(chatMsg, account, user);

        if (orig.size() == 0) {
            orig.add(newMsg);
        } else {
            ChatMessageVO currentMsg = orig.get(orig.size() - 1);

            // The separator carries the new message's time and goes before it. For example, last
            // row at 12:00 and new message at 12:45 gives a 45-minute gap, so a separator for
            // 12:45 is added first.
            if (newMsg.createTime - currentMsg.createTime > CHAT_TIME_INTERVAL) {
                orig.add(createSeparatorChatMessage(chatMsg.createTime));
            }

            orig.add(newMsg);
        }

        // Runs after the message is appended, so a tip about a random message appears directly
        // below it.
        checkIfNeedShowRandomMsgTips(orig, chatMsg);
    }

    /**
     * 检查是否需要显示随机私信Tips
     *
     * @param orig
     * @param chatMsg
     */
    private static void checkIfNeedShowRandomMsgTips(List<ChatMessageVO> orig, ChatMessage chatMsg) {
        // 收到随机私信，未展示随机私信提示，则插入随机私信提示
        if (chatMsg.randomMsg && !PrefUtil.getBoolean("random_message_chat_tips", false)) {
            orig.add(createSystemTipsMessage(LandevexApplication.getContext().getString(R.string.private_chat_tips_random_msg)));
            PrefUtil.setBoolean("random_message_chat_tips", true);
        }
    }

    /**
     * 将ChatMessage的列表转化成ChatMessageVO列表
     *
     * @param orig 原始聊天记录
     * @param account
     * @param user
     */
    private static List<ChatMessageVO> transformChatMessageList(List<ChatMessage> orig,
                                                                Account account, User user) {
        // Walks the messages in the given order and adds a separator before any message that comes
        // more than CHAT_TIME_INTERVAL after the previous one. The first message never gets a
        // separator, since there is nothing to compare it with.
        List<ChatMessageVO> VOs = new ArrayList<ChatMessageVO>();

        ChatMessage lastMessage = null;
        for (ChatMessage entity : orig) {
            if (lastMessage != null) {
                // The separator uses the later message's time. For example, rows at 08:00 and
                // 09:00 are one hour apart, so a separator for 09:00 goes before the second row.
                if (entity.createTime - lastMessage.createTime > CHAT_TIME_INTERVAL) {
                    VOs.add(createSeparatorChatMessage(entity.createTime));
                }
            }
            VOs.add(transformChatMessage(entity, account, user));

            // 收到随机私信，未展示随机私信提示，则插入随机私信提示
            checkIfNeedShowRandomMsgTips(VOs, entity);

            lastMessage = entity;
        }

        return VOs;
    }

    /**
     * 创建一条Separator ChatMessage的VO
     *
     * @return
     */
    public static ChatMessageVO createSeparatorChatMessage(long createTime) {
        // Row type 1 is the time separator, and its label comes from getRelativiTime. No other
        // fields are set on it.
        ChatMessageVO vo = new ChatMessageVO();
        vo.type = 1;
        vo.timeSeparatorContent = getRelativiTime(createTime);
        return vo;
    }

    /**
     * 创建一条System Tips ChatMessage的VO
     *
     * @param content
     * @return
     */
    public static ChatMessageVO createSystemTipsMessage(String content) {
        ChatMessageVO vo = new ChatMessageVO();
        // Row type 100 is a system tip. The tip text is stored in the timeSeparatorContent field,
        // the same field separators use for their label.
        vo.type = 100;
        vo.timeSeparatorContent = content;
        return vo;
    }

    /**
     * 将ChatMessage转化成ChatMessageVO
     *
     * @param sourceData 被转换的信息
     * @param account
     * @param user
     */
    public static ChatMessageVO transformChatMessage(ChatMessage sourceData, Account account,
                                                     User user) {
        // Copies the stored message into a VO, then picks the row type and sender avatar. Each
        // content type gets an odd row type for the local user's own messages, using the account
        // avatar, and the even type below it for the other party, using the user avatar. For
        // example, an image (content type 2) from the other party becomes type 4.
        ChatMessageVO vo = ObjectCopyUtil.copyObject(sourceData, ChatMessageVO.class);

        // account must be non-null for the user's own messages and user for the other party's,
        // because whichever avatar the branch needs is read without a null check.
        if (sourceData.contentType == 1) {
            // 文字消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 3;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 2;
            }
        } else if (sourceData.contentType == 2) {
            // 图片消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 5;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 4;
            }
        } else if (sourceData.contentType == 3) {
            // 视频消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 7;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 6;
            }
        } else if (sourceData.contentType == 101) {
            // 送个人礼物消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 9;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 8;
            }
        } else if (sourceData.contentType == 102) {
            // 私聊的音视频状态消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 11;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 10;
            }
        } else if (sourceData.contentType == 4) {
            // 私聊的语音消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 13;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 12;
            }
        } else if (sourceData.contentType == 103) {
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 15;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 14;
            }
        } else if (sourceData.contentType == 104) {
            // 送mp消息
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 17;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 16;
            }
        }
        //CP单应答消息
        else if (sourceData.contentType == 5) {
            if (sourceData.senderUid == sourceData.localUid) {
                // 自己发的消息
                vo.senderAvatarUrl = account.getAvatarUrl();
                vo.type = 19;
            } else {
                // 别人发的消息
                vo.senderAvatarUrl = user.getAvatarUrl();
                vo.type = 18;
            }
        }

        // A content type not listed above matches no branch, so the VO keeps whatever type and
        // avatar the copy produced.
        return vo;
    }

    /**
     * 将一个多媒体的文件转化成一个ChatMessage
     *
     * 不同的类型图片的resourceType是1 语音的resourceType是2 视频的resourceType是3
     *
     * @param file
     * @param conversationId
     * @param senderUid
     * @param unlockPrice
     * @return
     */
    public static ChatMessage createLocalChatMessageByMediaFile(MediaFile file, long conversationId, long senderUid, int unlockPrice) {
        // Builds an unsaved local message for a picked media file, with the sender as both sender
        // and local uid. Type 0 becomes an image (content 2, resource 1), type 1 a video (content
        // 3, resource 3, plus cover and size) and type 2 a voice message (content 4, resource 2,
        // plus duration).
        ChatMessage message = new ChatMessage();
        message.senderUid = senderUid;
        message.localUid = senderUid;
        message.setConversationId(conversationId);

        if(file.getType() == 0) {
            message.contentType = 2;
            message.resourceType = 1;
            message.resourceUrl = file.getPath();
        } else if(file.getType() == 1) {
            message.contentType = 3;
            message.resourceType = 3;
            message.resourceUrl = file.getPath();
            message.coverUrl = file.getCover();
            message.resourceWidth = file.getWidth();
            message.resourceHeight = file.getHeight();
        } else if(file.getType() == 2){
            message.contentType = 4;
            message.resourceType = 2;
            message.resourceUrl = file.getPath();
            message.resourceDuration = file.getDuration();
        } else {
            // Any other file type returns null, so callers must check the result before saving or
            // sending it.
            return null;
        }

        message.unlockPrice = unlockPrice;
        message.createTime = System.currentTimeMillis();

        // Status 1 marks a message still pending upload. The executeSend methods later set it to 0
        // on success or -1 on failure.
        message.status = 1; // 1是文件还未上传到服务器

        return message;
    }

    /**
     * 根据本地消息ID获取聊天消息
     *
     * @param id
     * @return
     */
    public static ChatMessage getChatMessageById(final long id) {
        // Lookup by the local row id, which is the id the media send methods receive as messageId.
        ChatMessageRepository repository = RepositoryFactory.createChatMessageRepository();

        return repository.getById(id);
    }

    /**
     * 根据消息msgId获取聊天消息
     *
     * @param msgId
     * @return
     */
    public static ChatMessage getChatMessageByMsgId(final String msgId) {
        // Lookup by the server msgId, which local rows only have once the server has accepted the
        // message.
        ChatMessageRepository repository = RepositoryFactory.createChatMessageRepository();

        return repository.getByMsgId(msgId);
    }

    /**
     * 保存用户到本地DB
     *
     * @param user
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }

        // A null user is ignored. Otherwise the update time is stamped with the current time
        // before the insert or update.
        user.setUpdateTime(System.currentTimeMillis());
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        userRepository.insertOrUpdate(user);
    }

    /**
     * Stores a sent gift as content type 101 with no server msgId. The gift's uid is used as both
     * sender and local uid, its image and name go into the resource URL and name, its count into
     * resource count, and its worth into the resource duration field.
     */
    public static ChatMessage saveAsChatMessage(long conversationId, GiftDonationEntity sourceData) {
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversationId);
        message.setMsgId(null);
        message.setLocalUid(sourceData.uid);
        message.setSenderUid(sourceData.uid);
        message.setContentType(101);
        message.setResourceUrl(sourceData.giftImgUrl);
        message.setResourceName(sourceData.giftName);
        message.setResourceCount(sourceData.num);
        message.setResourceDuration(sourceData.worth);
        message.setCreateTime(System.currentTimeMillis());
        saveChatMessage(message);
        return message;
    }

    /**
     * Stores an MP donation as content type 104, keeping the donation's own local and sender uids.
     * The content is the amount text that genPrivateChatMsgTips later puts into the MP tip.
     */
    public static ChatMessage saveAsChatMessage(long conversationId, MpDonationVO sourceData) {
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversationId);
        message.setMsgId(null);
        message.setLocalUid(sourceData.localUid);
        message.setSenderUid(sourceData.senderUid);
        message.setContentType(104);
        message.setContent(sourceData.content);
        message.setCreateTime(System.currentTimeMillis());
        saveChatMessage(message);
        return message;
    }

    /**
     * 保存一条本地私聊消息
     * @param chatMessage
     */
    public static void saveChatMessage(ChatMessage chatMessage) {
        // Insert-or-update, so saving a message that already exists, as the send methods do when
        // they change its status, updates it in place.
        RepositoryFactory.createChatMessageRepository().insertOrUpdate(chatMessage);
    }

    public static void saveGroupMessage(GroupMessage chatMessage) {
        RepositoryFactory.createGroupMessageRepository().insertOrUpdate(chatMessage);
    }

    /**
     * 保存一条会话
     * @param conversation
     */
    public static void saveConversation(Conversation conversation) {
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);
    }

    /**
     * 保存PrivateChatMsgEntity对象到本地SQLite
     */
    public static void savePrivateChatMsgEntity(PrivateChatMsgEntity entity) {
        // The entity and PrivateChatMsg name the type field differently, so the field copy does
        // not carry it over and it is set by hand afterwards.
        PrivateChatMsg msg = ObjectCopyUtil.copyObject(entity, PrivateChatMsg.class);
        msg.contentType = entity.chatMsgType;   //比较坑的是字段名不一致
        // The resource info is copied separately only when the field copy left it empty. It is
        // converted into the message's own resource type.
        if(msg.resourceInfo == null && entity.resourceInfo != null) {
            msg.resourceInfo = ObjectCopyUtil.copyObject(entity.resourceInfo, PrivateChatResourceMsg.class);
        }

        savePrivateChatMsg(msg);
    }

    /**
     * 保存GiftDonateMsg到本地SQLite
     *
     * 礼物有效性检查：
     * receiverUid必须是当前登录的用户。
     */
    public static void saveGiftDonateMsg(GiftDonateMsg msg) {
        // Gift messages are only stored when the business type is "message" and the receiver is
        // the logged-in user. They are saved without the isValid check.
        if(msg == null
                || !"message".equals(msg.bizType)) {
            Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to is null or invalid bizType!");
        } else {
            UserLogic userLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
            if(userLogic.getLocalUid() != msg.receiverUid) {
                Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to msg.receiverUid is not equal to local uid!");
                return ;
            }
            PrivateChatMsg pcm = new PrivateChatMsg();
            pcm.fromGiftDonateMsg(msg);
            savePrivateChatMsg(pcm, false);
        }
    }

    /**
     * 保存MpDonateMsg到本地SQLite
     */
    public static void saveMpDonateMsg(MpDonateMsg msg) {
        // MP donations need the "message" business type but, unlike gifts, are not checked against
        // the local uid before saving.
        if(msg == null
                || !"message".equals(msg.bizType)) {
            Logger.d2(LOG_TAG, "unable to save MpDonateMsg due to is null or invalid bizType!");
        } else {
            PrivateChatMsg pcm = new PrivateChatMsg();
            pcm.fromMpDonateMsg(msg);
            savePrivateChatMsg(pcm, false);
        }
    }

    /**
     * 保存ChatInviteMsg到本地SQLite
     */
    public static void saveChatInviteMsg(ChatInviteMsg msg) {
        // Invites are stored only when they name a positive sender uid, and they skip the isValid
        // check on save.
        if(msg == null
                || msg.fromUid <= 0) {
            Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to is null or no fromUid!");
        } else {
            PrivateChatMsg pcm = new PrivateChatMsg();
            pcm.fromChatInviteMsg(msg);
            savePrivateChatMsg(pcm, false);
        }
    }

    /**
     * Default entry point, which validates the message before storing it.
     */
    public static void savePrivateChatMsg(PrivateChatMsg sourceData) {
        savePrivateChatMsg(sourceData, true);
    }

    /**
     * Only voice messages (content type 4) are fetched ahead of time, by asking Storage for the
     * cached local file of their resource URL. All other types are left alone.
     */
    public static void downloadMsgResource(final PrivateChatMsg sourceData) {
        if (sourceData == null) {
            return;
        }
        if (sourceData.contentType == 4) {
            // 音频消息，需要提前下载好，保证点击播放的时候，显示动画之后，能快速的播放。
            Storage.getLocalCatchFilePathForMp3File(sourceData.resourceInfo.resourceUrl);
        }
    }

    /**
     * Writes an incoming message in a fixed order: sender user, conversation, an optional
     * preceding text, the message itself, the conversation summary, then an EventBus event. The
     * order matters because each later step uses ids produced by the earlier ones. With
     * checkValidation false the caller must already have checked for null.
     */
    public static void savePrivateChatMsg(PrivateChatMsg sourceData, boolean checkValidation) {
        if(checkValidation && (sourceData == null || !sourceData.isValid())) {
            Logger.d2(LOG_TAG, "unable to save PrivateChatMsg due to is null or invalid!");
            return ;
        }
        long localUid = CommonPresenter.getLocalUid();
        long now = System.currentTimeMillis();

        // 1.先保存数据到User
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        User user = userRepository.getByUid(sourceData.senderUid);
        if(user == null) {
            user = new User();
            user.setId(sourceData.senderUid);
        }
        user.setName(sourceData.senderNickname);
        user.setAvatarUrl(sourceData.senderAvatarUrl);
        user.setUpdateTime(now);
        // The sender's nickname and avatar from the message overwrite the stored user each time.
        // getOrCreateConversation is then called with id 0, which forces the lookup by uid pair.
        userRepository.insertOrUpdate(user);

        // 2.创建Conversation
        Conversation conversation = getOrCreateConversation(0L, user.getId(), user.getName(), user.getAvatarUrl());

        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();

        // 3.如果有文字消息（formerContent），先保存文字消息
        if(sourceData.contentType == 1 && StringUtils.isNotEmpty(sourceData.formerContent)) {
            // A text message can carry earlier text from the local user. That text is stored as a
            // separate row sent by the local uid, so it shows as the user's own message.
            ChatMessage chatMessage = ObjectCopyUtil.copyObject(sourceData, ChatMessage.class);
            chatMessage.setConversationId(conversation.getId());
            chatMessage.setSenderUid(localUid);// 文字消息的发送者是自己
            chatMessage.setLocalUid(localUid);
            chatMessage.setContent(sourceData.formerContent);
            long createTime = sourceData.createTime > 0 ? sourceData.createTime : now;
            // The earlier text is dated 5 seconds before the incoming message so it sorts above
            // it. For example, createTime 1,000,000 gives 995,000; a missing createTime of 0 falls
            // back to now minus 5000.
            chatMessage.setCreateTime(createTime - 5000L);  // formerContent的消息排在本条消息之前，因此时间提前5秒。
            chatMessageRepository.insertOrUpdate(chatMessage);
        }

        // 4.保存本条消息到ChatMessage表
        ChatMessage chatMessage = ObjectCopyUtil.copyObject(sourceData, ChatMessage.class);
        if(sourceData.resourceInfo != null) {
            chatMessage.setResourceType(sourceData.resourceInfo.resourceType);
            chatMessage.setResourceUrl(sourceData.resourceInfo.resourceUrl);
            chatMessage.setResourceDuration(sourceData.resourceInfo.resourceDuration);
            chatMessage.setCoverUrl(sourceData.resourceInfo.coverUrl);
            chatMessage.setResourceWidth(sourceData.resourceInfo.width);
            chatMessage.setResourceHeight(sourceData.resourceInfo.height);
            chatMessage.setResourceName(sourceData.resourceInfo.resourceName);
            chatMessage.setResourceCount(sourceData.resourceInfo.resourceCount);
        }
        // For CP report messages (content type 5) the extra info is stored as a JSON string in the
        // content, and the renderer reads it from there.
        if (null != sourceData.cpReportExtInfo && sourceData.contentType == 5) {
            chatMessage.content = JSON.toJSONString(sourceData.cpReportExtInfo);
        }
        // A createTime of zero or less is replaced by the save time. The local uid and
        // conversation are overwritten, so the stored row always belongs to the logged-in user.
        long createTime = sourceData.createTime > 0 ? sourceData.createTime : now;
        chatMessage.setCreateTime(createTime);
        chatMessage.setLocalUid(localUid);
        chatMessage.setConversationId(conversation.getId());
        chatMessage.setIdentity(sourceData.identity);
        chatMessage.setRelativeIdentity(sourceData.relativeIdentity);
        chatMessageRepository.insertOrUpdate(chatMessage);

        // 5.更新Conversation
        conversation.setLastMsgId(chatMessage.getId());
        // The tip and last message id point at the main message, not at the earlier text. The
        // unread count goes up by exactly one per call, even when two rows were written.
        conversation.setLastMsgTips(genPrivateChatMsgTips(chatMessage, sourceData.content, localUid, sourceData.senderUid));
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(now);
        conversation.setIdentity(sourceData.identity);
        conversation.setRelativeIdentity(sourceData.relativeIdentity);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);

        // 6.抛event
        ChatMessageEvent event = new ChatMessageEvent(sourceData.senderUid, chatMessage);
        // Posted after both tables are written, keyed by the sender's uid, so subscribers can read
        // the stored data.
        EventBus.getDefault().post(event);
    }

    /**
     * Records a voice or video call outcome as a chat row of content type 102. A conversation is
     * looked up or created when none is passed, and the event is dropped if that conversation has
     * no positive id.
     */
    public static void handleVideoChatActionEvent(VideoChatActionEvent event, Account account, Conversation conversation) {
        // 如果没有传入conversation，则需要根据uid来查询conversation。
        if (conversation == null) {
            Conversation conv = getOrCreateConversation(0L, event.otherUid, event.otherNickName, event.otherAvatarUrl);
            if (conv == null || conv.getId() <= 0L) {
                // 防止出错。
                Logger.d2(LOG_TAG, " ignore VideoChatActionEvent because conversation is null!");
                return;
            }
            conversation = conv;
        }

        long localUid = CommonPresenter.getLocalUid();

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setConversationId(conversation.getId());
        chatMessage.setLocalUid(localUid);
        chatMessage.setContentType(102);
        chatMessage.setCreateTime(System.currentTimeMillis());

        // The call's action, media type, payer flag and money are stored in the resource columns
        // so they stay with the row.
        chatMessage.setResourceType(event.action);
        chatMessage.setResourceUrl(event.mediaType);
        chatMessage.setResourceCount(event.isPayer);
        chatMessage.setResourceDuration(event.money);

        String content = null;
        String convTips = null;
        // When the local user received the call, the row is shown as sent by the other party;
        // otherwise it is sent by the local user.
        if (event.isReceiver) {
            chatMessage.setSenderUid(event.otherUid);
        } else {
            chatMessage.setSenderUid(localUid);
        }
        // Action 1 is a finished call: the text says a voice or video call ended, followed by its
        // clock-formatted length. Action 2 reads "rejected" for the receiver and "not answered,
        // call later" for the caller. Any other action reads "missed" or "cancelled". The
        // conversation tip uses slightly longer wording for the receiver's side.
        if(event.action == 1) {
            if ("voice".equals(event.mediaType)) {
                content = "语音通话结束 " + TimeUtils.getClockTime(event.timeLength);
            } else {
                content = "视频通话结束 " + TimeUtils.getClockTime(event.timeLength);
            }
            convTips = content;
        } else if(event.action == 2) {
            content = event.isReceiver ? "已拒绝" : "对方未接听，请稍后再拨";
            convTips = event.isReceiver ? "已拒绝来电" : content;
        } else {
            content = event.isReceiver ? "未接听" : "已取消";
            convTips = event.isReceiver ? "未接听来电" : "已取消拨打";
        }
        chatMessage.setContent(content);

        saveChatMessage(chatMessage);

        // As in savePrivateChatMsg, each recorded call increases the unread count by one and
        // refreshes the last update time.
        conversation.setLastMsgId(chatMessage.getId());
        conversation.setLastMsgTips(convTips);
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(System.currentTimeMillis());
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);

        // 抛event
        ChatMessageEvent event1 = new ChatMessageEvent(event.otherUid, chatMessage);
        // Keyed by the other party's uid, whichever side started the call.
        EventBus.getDefault().post(event1);
    }

    /**
     * Builds the summary shown in the conversation list. Random messages always read "received 1
     * drift bottle"; text uses preferContent as it is; media, gift and MP types get
     * direction-specific wording depending on whether senderUid equals localUid; unknown types get
     * a generic line. A null message gives an empty string.
     */
    public static String genPrivateChatMsgTips(ChatMessage chatMessage, String preferContent, long localUid, long senderUid) {
        if(chatMessage == null) {
            return "";
        }

        // 收到随机私信
        if (chatMessage.randomMsg) {
            return "收到了1个漂流瓶";
        }

        String content = preferContent;
        switch (chatMessage.contentType){
            case 1:
                // 文字消息直接使用原内容
                break;
            case 4:
                if(senderUid == localUid) {
                    content = "我发送了1条语音";
                } else {
                    content = "给你发送了1条语音";
                }
                break;
            case 2:
                if(senderUid == localUid) {
                    content = "我发送了1条图片";
                } else {
                    content = "给你发送了1条图片";
                }
                break;
            case 3:
                if(senderUid == localUid) {
                    content = "我发送了1条视频";
                } else {
                    content = "给你发送了1条视频";
                }
                break;
            case 101:
                if(senderUid == localUid) {
                    content = "我发送了1条礼物";
                } else {
                    content = "给你发送了1条礼物";
                }
                break;
            case 104:
                if(senderUid == localUid) {
                    // For MP, preferContent is the amount. For example, "10" sent by the local
                    // user gives "我赠送了10MP"; an empty value is passed through
                    // StringUtils.ensureNotEmpty first.
                    content = "我赠送了" + StringUtils.ensureNotEmpty(preferContent) + "MP";
                } else {
                    content = "赠送给你" + StringUtils.ensureNotEmpty(preferContent) + "MP";
                }
                break;
            case 5:
                // CP report tips ignore the sender and always use the received wording.
                content = "给你发送了1条CP成绩单";
                break;
            default:
                content = "发送了1条信息";
        }
        return content;
    }

    /**
     * Group summaries: content type 2 reads as one image, 3 as one video, and every other type as
     * one message.
     */
    public static String genGroupMsgTips(GroupMessage chatMessage) {
        String content = null;

        switch (chatMessage.contentType){
            case 2:
                content = "群发了1张图片" ;
                break;
            case 3:
                content = "群发了1条视频";
                break;
            default:
                content = "群发了1条信息";

        }
        return content;
    }


    /**
     * 根据信息创建时间，生成相对于当前时间的时间格式。
     *
     * @param time
     * @return
     */
    public static String getRelativiTime(long time) {
        //判断是否是同一天
        Calendar pre = Calendar.getInstance();
        // Compares the message time with the current time, both in the default time zone. Same
        // year and day gives just the time; one day apart gives the yesterday format; any other
        // day that year gives the month format; a different year always gives the full date-time.
        // For example, a message from 31 December seen on 1 January uses the full format, not
        // yesterday.
        Calendar predate = Calendar.getInstance();
        predate.setTimeInMillis(time);
        int cyear = pre.get(Calendar.YEAR);
        int cday = pre.get(Calendar.DAY_OF_YEAR);
        int year = predate.get(Calendar.YEAR);
        int day = predate.get(Calendar.DAY_OF_YEAR);
        if (Math.abs(cyear - year) == 0) {
            int dayNum = cday - day;
            if (Math.abs(dayNum) == 0) {
                return DateUtil.TIME_DF.format(predate.getTime());
            } else {
                if (Math.abs(dayNum) == 1) {
                    return DateUtil.DATE_TIME_YESTERDAY_DF.format(predate.getTime());
                } else {
                    return DateUtil.DATE_TIME_MONTH_DF.format(predate.getTime());
                }
            }
        } else {
            return DateUtil.DATE_TIME_DF.format(predate.getTime());
        }
    }

    /***
     * 　获取关注的用户正在直播的列表
     */
    public void executeGetFollowLivings(final boolean isUseLastId,final Action1<FollowLivingsResultEntity> onSucess,final Action1<Throwable> onError) {
        // A true flag clears the cursor, so the request starts from the first page. Otherwise the
        // context saved from the previous response is sent.
        if(isUseLastId) {
            mPageContext = null;
        }
        addSubscription(RestClient.getInstance(mAppContext).getFollowLivings(PAGE_SIZE,mPageContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors go straight to the caller's action and skip the shared
                                // API-exception handling the other requests use.
                                onError.call(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleFollowLivings((FollowLivingsResultEntity) o);
                            }

                            private void handleFollowLivings(FollowLivingsResultEntity entity) {
                                onSucess.call(entity);
                                // The caller's success action runs before the cursor is updated,
                                // so during that action mPageContext still holds the previous
                                // context.
                                mPageContext = entity.context;
                            }
                        }
                ));
    }
}
