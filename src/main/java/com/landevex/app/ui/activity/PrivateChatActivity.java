/*
 * Runs a one-to-one chat screen. onCreate reads the conversation id and the other user's id, name
 * and avatar from the Intent, and loads or creates the local Conversation and User. It then drives
 * a PrivateChatPresenter (messages, follow state, coins, unlock prices, MP) and a GiftPresenter,
 * whose results come back through viewCallback and giftViewCallback. Text goes straight to the
 * presenter. Images, video and audio pass through shared pending state (selectedMediaFile,
 * selectedData, selectedHolder, selectedUnlockPrice): a picked or recorded file becomes a local
 * message, doUpload starts its upload, and mUploadProgressCallback sends the resource when the
 * upload finishes. After each successful send, the conversation's last message and time are saved
 * and posted on EventBus, and the onEvent methods handle incoming bus events.
 */
package com.landevex.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.User;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.GiftEntity;
import com.landevex.app.data.entity.MessageResourceEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.data.net.req.MessageResourceParams;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.ClearConversationEvent;
import com.landevex.app.event.RechargeCompleteEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.event.RefreshMpCountEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.GiftPresenter;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.ChatService;
import com.landevex.app.service.MpStoreService;
import com.landevex.app.ui.activity.common.PickupMediaActivity;
import com.landevex.app.ui.adapter.ChatMessageListAdapter;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.GiftDonateDialog;
import com.landevex.app.ui.dialog.PrivateChatCallDialog;
import com.landevex.app.ui.dialog.PrivateChatSetPriceDialog;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.ui.dialog.SendMpDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.dialog.UnlockMessageDialog;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.view.IGiftView;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;
import com.landevex.app.vo.ChatMessageVO;
import com.landevex.app.vo.GiftVO;
import com.landevex.app.vo.MpDonationVO;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PrivateChatActivity extends BaseToolbarSwipBackActivity {
    /**
     * Set to this in onCreate. The callbacks and dialogs use it as their Context.
     */
    private Activity mActivity;
    /**
     * Fetched at the end of onCreate. It hides the keyboard before the gift, MP and audio panels
     * open.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * Number of messages requested per page from the presenter.
     */
    private static final int PGAE_SIZE = 10;
    /**
     * onCreate and refreshList reset it to 1 and load with isRefresh true, which replaces the
     * list. Pull-to-refresh increments it (2, 3, ...) and loads with isRefresh false, which only
     * appends.
     */
    private int pageIndex = 1;
    private User otherUser;
    private String otherNickname;
    private String otherAvatarUrl;
    /**
     * Comes from extra_otherUid, or 0 if that extra is missing. It also filters bus events so that
     * only this partner's events act on the screen.
     */
    private long otherUid;
    private Account localAccount;
    /**
     * Starts as extra_conversationId (0 if missing). onCreate then replaces it with the id of the
     * loaded or newly created Conversation. Messages are only requested while it is above 0.
     */
    private long conversationId;
    private PrivateChatPresenter mPrivateChatPresenter;
    private GiftPresenter mGiftPresenter;
    private ChatMessageListAdapter mChatMessageListAdapter;
    private PrivateChatSetPriceDialog mSetPriceDialog;
    private SendMpDialog mSendMpDialog;
    private UnlockMessageDialog mUnlockMessageDialog;
    private GiftDonateDialog mGiftDonateDialog;
    private PrivateChatCallDialog mPrivateChatCallDialog;
    private SendAudioDialog mSendAudioDialog;

    /**
     * Height in dp given to viewFooter while the gift panel is open. doDonateGift converts it to
     * pixels, and the audio value below is used the same way in doSendAudio.
     */
    private static final float FOOTER_HEIGHT_FOR_GIFT_DONATE = 177.0F;
    private static final float FOOTER_HEIGHT_FOR_SEND_AUDIO = 73.0F;
    private UserLogic mUserLogic;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.tv_system_tips)
    TextView tvSystemTips;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_func_container)
    LinearLayout llFuncContainer;
    @BindView(R.id.rl_send_img)
    RelativeLayout rlSendImg;
    @BindView(R.id.rl_send_video)
    RelativeLayout rlSendVideo;
    @BindView(R.id.rl_send_audio)
    RelativeLayout rlSendAudio;
    @BindView(R.id.rl_voice_chat)
    RelativeLayout rlVoiceChat;
    @BindView(R.id.v_footer)
    View viewFooter;

    @BindView(R.id.ll_func_more_container)
    LinearLayout llFuncMoreContainer;
    @BindView(R.id.rl_more_func)
    RelativeLayout rlMoreFunc;
    @BindView(R.id.iv_more_func)
    ImageView ivMoreFunc;

    @BindView(R.id.follow)
    TextView mFollowView;
    @BindView(R.id.ll_buy_vip)
    LinearLayout llBuyVip;
    @BindView(R.id.cheap_info)
    TextView mCheapInfoView;
    @BindView(R.id.iv_official)
    ImageView imageViewOfficial;



    /**
     * Shows the send button only while the input holds text. Deleting the last character hides it
     * again.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                btnSend.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives the PrivateChatPresenter results. It is passed to the presenter factory in
     * onCreate.
     */
    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {
        @Override
        public void showError(int code, String message) {
            // Both spinners are stopped first, so the list does not stay in a loading state after
            // a failed request.
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();

            // -10006 opens the buy-VIP dialog for this partner and -5003 opens the chat coin
            // dialog. Each is reported as an event; any other code only shows the message as a
            // toast.
            if (code == -10006) {
                // 会员才有权限聊天
                SimpleDialogUtils.showBuyVipDialog(mActivity, otherUid, "chat");
                ReportUtil.reportEvent(mActivity, "vip_show_chat");
            } else if (code == -5003) {
                SimpleDialogUtils.showPrivateChatCoinNotEnoughDialog(mActivity, otherUid);
                ReportUtil.reportEvent(mActivity, "chat_recharge_show_chat");
            } else {
                ToastUtils.showToast(message);
            }
        }

        @Override
        public void showUnlockError(int code, String message) {
            // Unlock failures use a different coin dialog, keyed by the source chat_unlock_media
            // rather than by the partner.
            if (code == -5003) {
                SimpleDialogUtils.showCoinNotEnoughDialog(mActivity, "chat_unlock_media");
            } else {
                ToastUtils.showToast(message);
            }
        }

        @Override
        public void showNoMore() {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // Stops further paging until refreshList calls setNoMore(false).
            rvItemList.setNoMore(true);
        }

        @Override
        public void showMessageList(List<ChatMessage> list, boolean isRefresh) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // A refresh clears the list first and scrolls to the bottom afterwards. A paged load
            // only appends and does not scroll.
            if (isRefresh) {
                mChatMessageListAdapter.clear();
            }

            mChatMessageListAdapter.appendChatMessageList(list);
            checkSystemTips();
            if (isRefresh) {
                gotoRvBottom();
            }
        }

        // Only text sends add the message to the adapter here. Image and video messages were
        // already added locally before upload, so onSendImg and onSendVideo only update the
        // conversation.
        @Override
        public void onSendMessageSuccess(ChatMessage msg, String triangle) {
            mChatMessageListAdapter.addChatMessage(msg);
            handleAfterSendChatMessageSuccess(msg);

            // A non-empty second argument is shown as a popup after the message is listed.
            if (StringUtils.isNotEmpty(triangle)) {
                // 显示 弹窗 消息
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, triangle);
            }
        }

        @Override
        public void onSendImg(ChatMessage msg) {
            handleAfterSendChatMessageSuccess(msg);

            if (msg.isLock()) {
                ReportUtil.reportEvent(mActivity, "chat_publish_pic_charge");
            } else {
                ReportUtil.reportEvent(mActivity, "chat_publish_pic_free");
            }
        }

        @Override
        public void onSendVideo(ChatMessage msg) {
            handleAfterSendChatMessageSuccess(msg);

            if (msg.isLock()) {
                ReportUtil.reportEvent(mActivity, "chat_publish_video_charge");
            } else {
                ReportUtil.reportEvent(mActivity, "chat_publish_video_free");
            }
        }

        @Override
        public void onSendMessageFail() {
            // Clears the input again. doSendMessage already emptied it before the request, so this
            // also drops any text typed since.
            etMessage.setText("");
        }

        @Override
        public void onGetUnlockPrices(List<Integer> prices) {
            mSetPriceDialog.setPrices(prices);
        }

        @Override
        public void onUnlockMessage(String msgId, MessageResourceEntity messageResource) {
            // An empty id is ignored. The message is then looked up locally, and nothing changes
            // if it is not found.
            if (StringUtils.isEmpty(msgId)) {
                return;
            }

            ChatMessage message = PrivateChatPresenter.getChatMessageByMsgId(msgId);
            if (message == null) {
                Logger.d2(LOG_TAG, "[onUnlockMessage] unable to update local message for msgId=" + msgId);
                return;
            }

            // 解锁成功，更新本地数据
            if (message.contentType == 2) {
                message.resourceUrl = messageResource.resourceUrl;
                // unlockPrice -1 together with hasPaid 1 marks the message as paid. The same
                // values are copied to unlockData so the list item matches the stored message.
                message.unlockPrice = -1;
                message.hasPaid = 1;
                PrivateChatPresenter.saveChatMessage(message);

                // 更新展示
                if (unlockData != null) {
                    unlockData.resourceUrl = messageResource.resourceUrl;
                    unlockData.unlockPrice = -1;
                    unlockData.hasPaid = 1;
                }

                // unlockHolder is whatever holder doUnlock received. If it is not an image holder,
                // the cast throws and the catch swallows it, so the photo still opens.
                try {
                    if (unlockHolder != null) {
                        ((ChatMessageListAdapter.SenderImgViewHolder) unlockHolder).refreshByUnlock(messageResource.resourceUrl);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Navigator.getInstance().gotoViewSinglePhoto(mActivity, messageResource.resourceUrl);

            } else if (message.contentType == 3) {
                message.coverUrl = messageResource.coverUrl;
                message.resourceUrl = messageResource.resourceUrl;
                message.unlockPrice = -1;
                message.hasPaid = 1;

                PrivateChatPresenter.saveChatMessage(message);

                // 更新展示
                if (unlockData != null) {
                    unlockData.coverUrl = messageResource.coverUrl;
                    unlockData.resourceUrl = messageResource.resourceUrl;
                    unlockData.unlockPrice = -1;
                    unlockData.hasPaid = 1;
                }

                // Same steps as the image branch, but the holder is refreshed with the cover, and
                // the player opens with the resource's width and height.
                try {
                    if (unlockHolder != null) {
                        ((ChatMessageListAdapter.SenderVideoViewHolder) unlockHolder).refreshByUnlock(messageResource.coverUrl);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // 跳转到播放视频
                Navigator.getInstance().gotoVideoPlay(mActivity, messageResource.resourceUrl, messageResource.width, messageResource.height);
            }
        }

        @Override
        public void showUnFollowView() {
            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setText(R.string.text_to_follow);
        }

        @Override
        public void showFollowSuccessView() {
            mFollowView.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.text_has_follow);
        }

        @Override
        public void showAccountWealth(long coin) {
            // Delivered after each executeGetAccountWealth call. The gift dialog receives the coin
            // balance.
            mGiftDonateDialog.setCoin(coin);
        }

        @Override
        public void showMpCount(double mpCount) {
            // Skipped while the MP dialog does not exist, since it is only built in initViews.
            if (mSendMpDialog != null) {
                mSendMpDialog.setMpCount(mpCount);
            }
        }

        @Override
        public void onDonateMpSuccess(long chatMpDonationId, double mpCount) {
            // Builds a local record of the donation with the local user as sender, with the
            // formatted MP count as text. The record is stored in this conversation and shown like
            // any sent message.
            MpDonationVO vo = new MpDonationVO();
            vo.localUid = localAccount.getUid();
            vo.senderUid = localAccount.getUid();
            vo.content = MiscUtil.showMpCount(mpCount);
            ChatMessage msg = PrivateChatPresenter.saveAsChatMessage(conversationId, vo);
            mChatMessageListAdapter.addChatMessage(msg);

            handleAfterSendChatMessageSuccess(msg);

            // Lets the open MP dialog react to the success before the new count is requested.
            if (mSendMpDialog != null) {
                mSendMpDialog.onSendSuccess();
            }

            // 刷新可用次数
            mPrivateChatPresenter.refreshMpCount();

            ToastUtils.showToast(mActivity, R.string.mp_send_tips_success);
        }

        @Override
        public void showVipView(UserAngelInfoResultEntity angelInfoResultEntity, boolean isVip, boolean isAngel) {
        }
    };

    /**
     * Receives GiftPresenter results: the gift list for the dialog and each finished donation.
     */
    IGiftView giftViewCallback = new IGiftView() {
        @Override
        public void showMessage(String msg) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void showGiftList(List<GiftEntity> datas) {
            // A null or empty list leaves the gift dialog unchanged. Otherwise each GiftEntity is
            // copied into a GiftVO before the dialog is reset.
            if (datas != null && datas.size() != 0) {
                List<GiftVO> giftList = new ArrayList<>();
                for (GiftEntity gift : datas) {
                    GiftVO vo = ObjectCopyUtil.copyObject(gift, GiftVO.class);
                    giftList.add(vo);
                }
                mGiftDonateDialog.resetView(mActivity, giftList);
            }
        }

        @Override
        public void onDonateGift(GiftDonationEntity data) {
            // The donation is stored as a chat message of this conversation and shown at once.
            ChatMessage msg = PrivateChatPresenter.saveAsChatMessage(conversationId, data);
            mChatMessageListAdapter.addChatMessage(msg);

            handleAfterSendChatMessageSuccess(msg);
            ReportUtil.reportEventAndSrc(mActivity, "gift_sent", "chat");
        }
    };

    GiftDonateDialog.ActionListener mGiftDonateDialogActionListener = new GiftDonateDialog.ActionListener() {
        @Override
        public void doRecharge() {
            Navigator.getInstance().gotoRecharge(mActivity, "gift");
        }

        @Override
        public void doDonate(GiftVO giftVO, int count) {
            // conversationId and the source message are passed with the gift id and count. The
            // result arrives in giftViewCallback.onDonateGift.
            mGiftPresenter.executeDonateGift(otherUid, giftVO.id, count,
                conversationId, "message");

        }

        @Override
        public void doHide() {
            // Hiding the gift panel also collapses the footer space that doDonateGift opened.
            viewFooter.setVisibility(View.GONE);
        }
    };


    /**
     * 文件上传的进度回调
     */
    private UploadEntity uploadingEntity = null;
    /**
     * Registered with ChatService in onStart and removed in onStop, so uploads are only followed
     * while the screen is started.
     */
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
            Logger.d2(LOG_TAG, "上传进度:" + entity.getPercent());

            // Kept so that onStop can delete an upload that is still in progress.
            uploadingEntity = entity;

            // The holder is updated on the UI thread through runOnUiThread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedData != null) {
                        selectedHolder.setProgress(entity.getPercent());
                    }
                }
            });
        }

        @Override
        public void onFinish(final UploadEntity<Void> entity) {
            Logger.d2(LOG_TAG, "上传完成啦~");

            // Clearing the pending file and entity first lets the user pick new media even when
            // the steps below return early.
            selectedMediaFile = null;
            uploadingEntity = null;

            if (selectedData == null || selectedHolder == null) {
                Logger.d2(LOG_TAG, "[upload.onFinish] no selectedData or selectedHolder!");
                return;
            }

            final MediaFile mediaFile = entity.getMediaFile();
            if (mediaFile == null) {
                return;
            }

            // The local item receives the uploaded path, cover and size, and its status is set to
            // 0.
            if (selectedData != null) {
                selectedData.resourceUrl = mediaFile.getPath();
                selectedData.coverUrl = mediaFile.getCover();
                selectedData.resourceWidth = mediaFile.getWidth();
                selectedData.resourceHeight = mediaFile.getHeight();
                selectedData.status = 0;
            }

            if (selectedHolder != null) {
                selectedHolder.refreshAfterDone(mediaFile);
            }

            // Media type 0 is sent as an image with resourceType 1. Type 1 is sent as video with
            // resourceType 3 plus cover and size, and type 2 as audio with resourceType 2 plus
            // duration. Audio always uses price 0, while images and video use selectedUnlockPrice;
            // the local message id goes along in each case.
            if (mediaFile.getType() == 0) { // 图片
                MessageResourceParams params = new MessageResourceParams();
                params.resourceType = 1;
                params.resourceUrl = mediaFile.getPath();

                mPrivateChatPresenter.executeSendImg(otherUid, null, selectedUnlockPrice, params, selectedData.id);

            } else if (mediaFile.getType() == 1) { // 视频
                MessageResourceParams params = new MessageResourceParams();
                params.resourceType = 3;
                params.resourceUrl = mediaFile.getPath();
                params.coverUrl = mediaFile.getCover();
                params.width = mediaFile.getWidth();
                params.height = mediaFile.getHeight();

                mPrivateChatPresenter.executeSendVideo(otherUid, null, selectedUnlockPrice, params, selectedData.id);

            } else if (mediaFile.getType() == 2) { // 语音
                MessageResourceParams params = new MessageResourceParams();
                params.resourceType = 2;
                params.resourceUrl = mediaFile.getPath();
                params.resourceDuration = mediaFile.getDuration();

                mPrivateChatPresenter.executeSendAudio(otherUid, null, 0, params, selectedData.id);
            }
        }
    };
    /**
     * The file waiting to be uploaded. While it is non-null, doSendImg, doSendVideo and audio
     * recording refuse new media with a toast.
     */
    private MediaFile selectedMediaFile;
    //// 立即上传的数据包装
    private ChatMessageVO selectedData = null;
    // 当前待上传数据对应的View
    private ChatMessageListAdapter.ProgressViewHolder selectedHolder = null;

    /**
     * 消息列表区域的回调
     */
    private ChatMessageVO unlockData = null; // 待解锁的消息
    /**
     * Set together with unlockData in doUnlock and read in onUnlockMessage to refresh the tapped
     * item. Neither is cleared afterwards.
     */
    private RecyclerView.ViewHolder unlockHolder = null;
    /**
     * Price chosen in the price dialog for the next image or video. It stays -1 until a price is
     * chosen.
     */
    private int selectedUnlockPrice = -1;

    /**
     * Callbacks from list items: unlocking, playing, uploading the pending file, and calling back
     * from an invite.
     */
    private ChatMessageListAdapter.ActionListener mMessageActionCallback = new ChatMessageListAdapter.ActionListener() {
        @Override
        public void doUnlock(ChatMessageVO data, RecyclerView.ViewHolder holder) {
            // Remembered so that onUnlockMessage can update this item once the unlock request
            // returns.
            unlockData = data;
            unlockHolder = holder;

            mUnlockMessageDialog.show(data);

            // VO types 4 and 6 only choose the report event. The dialog is shown for every type.
            if (data.type == 4) {
                ReportUtil.reportEvent(mActivity, "chat_show_pic_unlock");
            } else if (data.type == 6) {
                ReportUtil.reportEvent(mActivity, "chat_show_video_unlock");
            }
        }

        @Override
        public void doPlay(ChatMessageVO vo) {
            // VO types 12 and 13 are ignored when played.
            if (vo.type == 13 || vo.type == 12) {
                return;
            }

            // A locked item other than type 7 only shows a toast. Otherwise the message is looked
            // up by local id, then by msgId, and played with its stored size.
            if (vo.isLock() && vo.type != 7) {
                ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_lock));
            } else {
                ChatMessage msg = PrivateChatPresenter.getChatMessageById(vo.id);
                if (msg == null) {
                    msg = PrivateChatPresenter.getChatMessageByMsgId(vo.msgId);
                }

                if (msg != null) {
                    Navigator.getInstance().gotoVideoPlay(mActivity, msg.resourceUrl, msg.resourceWidth, msg.resourceHeight);
                }
            }
        }

        @Override
        public boolean doUpload(ChatMessageVO vo, ChatMessageListAdapter.ProgressViewHolder holder) {
            // Returns true only when an upload starts. That requires a pending file with a path,
            // an item whose resourceUrl equals that path, and an item type of 5, 7 or 13. Every
            // failure after this first check also drops the pending file, so the user can pick
            // again.
            if (selectedMediaFile == null || StringUtils.isEmpty(selectedMediaFile.getPath())) {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] no selected media file!");
                return false;
            }

            if (vo == null || StringUtils.isEmpty(vo.resourceUrl)) {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] no resource url!");
                selectedMediaFile = null;
                return false;
            }

            if (vo.type == 5 || vo.type == 7 || vo.type == 13) {
                if (!vo.resourceUrl.equals(selectedMediaFile.getPath())) {
                    Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] path is not the same!");
                    selectedMediaFile = null;
                    return false;
                }

                // This item and holder become the targets that mUploadProgressCallback updates.
                selectedData = vo;
                selectedHolder = holder;

                ChatService.upload(mActivity, selectedMediaFile);
                return true;
            } else {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] not valid type of ChatMessageVO!");
                selectedMediaFile = null;
                return false;
            }
        }

        @Override
        public void doCallByChatInvite(String topic, ChatInviteMsg msg) {
            Logger.d2(LOG_TAG, "[doCallByChatInvite] topic=" + topic + ", msg=" + msg);
            // An invite without voiceUrl starts the call directly. One with a voiceUrl opens the
            // call dialog, which needs the partner info loaded in onStart.
            if (StringUtils.isEmpty(msg.voiceUrl)) {
                Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localAccount.getUid(), topic, msg);
            } else {
                showPrivateChatCallDialog(msg);
            }
        }
    };

    //// 解锁对话框的回调
    BaseDialog.DialogActionListener<ChatMessageVO> mUnlockDialogActionListener = new BaseDialog.DialogActionListener<ChatMessageVO>() {
        @Override
        public void onClosed() {
        }

        @Override
        public void onAction(int type, ChatMessageVO data) {
            // Action 0 unlocks the message, 1 opens the super VIP page for the local user, and
            // other values are ignored.
            switch (type) {
                case 0: // 解锁消息
                    mPrivateChatPresenter.executeUnlockMessage(data.msgId);
                    if (data.type == 4) {
                        ReportUtil.reportEvent(mActivity, "chat_show_pic_unlock_join");
                    } else if (data.type == 6) {
                        ReportUtil.reportEvent(mActivity, "chat_show_video_unlock_join");
                    }
                    break;
                case 1: { // 前往超级会员
                    long uid = localAccount.getUid();
                    Navigator.getInstance().gotoSuperVip(mActivity, uid, "default");
                }
                break;
                default:
                    // 不处理
                    break;
            }
        }

    };

    //// 设置价格回调
    PrivateChatSetPriceDialog.ActionListener mSetPriceActionListener = new PrivateChatSetPriceDialog.ActionListener() {
        @Override
        public boolean onSend(int price) {
            // Kept for mUploadProgressCallback, which sends it with the image or video once the
            // upload ends.
            selectedUnlockPrice = price;
            if (selectedMediaFile == null) {
                return false;
            } else {
                // Creates a local message from the pending file, saves it and shows it at the
                // bottom. Returning false, when there is no file or no message, tells the dialog
                // nothing was sent.
                ChatMessage msg = PrivateChatPresenter.createLocalChatMessageByMediaFile(selectedMediaFile,
                    conversationId, localAccount.getUid(), selectedUnlockPrice);
                if (msg == null) {
                    ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
                    return false;
                }
                PrivateChatPresenter.saveChatMessage(msg);
                mChatMessageListAdapter.addChatMessage(msg);
                gotoRvBottom();
            }
            return true;
        }

        @Override
        public void onCancel() {
            // Cancelling drops the pending file so that new media can be picked.
            selectedMediaFile = null;
        }
    };

    //// 赠送 MP 的回调
    SendMpDialog.ActionListener mSendMpActionListener = new SendMpDialog.ActionListener() {
        @Override
        public void doSend(double mpCount) {
            // The donation result comes back through viewCallback.onDonateMpSuccess.
            mPrivateChatPresenter.executeDonateMp(otherUid, mpCount);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

        mActivity = this;

        // Missing extras default to 0 or null. A 0 conversation id is replaced below by the found
        // or created conversation.
        conversationId = getIntent().getLongExtra("extra_conversationId", 0);
        otherUid = getIntent().getLongExtra("extra_otherUid", 0);
        otherNickname = getIntent().getStringExtra("extra_otherNickname");
        otherAvatarUrl = getIntent().getStringExtra("extra_otherAvatarUrl");
        setTitle(otherNickname);

        mUserLogic = LogicFactory.getUserLogic(mActivity);

        // The presenter must exist before the requests below, and its results arrive in
        // viewCallback.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);
        // 关注状态
        mPrivateChatPresenter.executeGetFollowStatus(otherUid);

        mPrivateChatPresenter.executeGetAccountWealth();

        // Loaded before initViews, because the adapter and every send path use the local account.
        localAccount = LogicFactory.getUserLogic(this).loadLocalAccount();

        // Looked up by id and partner. If none is found, a new conversation is created and saved,
        // and its id becomes conversationId.
        Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
        if (conversation == null) { // 创建新的对话
            conversation = PrivateChatPresenter.createAndSaveConversation(otherUid, otherNickname, otherAvatarUrl);
        }
        conversationId = conversation.getId();
        Logger.d2(LOG_TAG, "[onCreate] conversation=" + conversation);

        // 设置已读
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.setUnreadCount(0);
            PrivateChatPresenter.saveConversation(conversation);

            // 更新列表的已读消息数
            EventBus.getDefault().post(new RefreshConversationEvent(conversation));
        }

        // The official badge is shown or hidden according to the conversation's identity.
        imageViewOfficial.setVisibility(UserUtils.isOfficial(conversation.identity) ? View.VISIBLE : View.GONE);

        // A missing local User for the partner is built from the Intent values and saved, so the
        // adapter has a name and avatar.
        otherUser = PrivateChatPresenter.getUser(otherUid);
        if (otherUser == null) {
            otherUser = new User();
            otherUser.setId(otherUid);
            otherUser.setName(otherNickname);
            otherUser.setAvatarUrl(otherAvatarUrl);

            PrivateChatPresenter.saveUser(otherUser);
        }

        // Builds the adapter and the dialogs that the list, price, MP and gift results are
        // delivered to, so it runs before those requests.
        initViews();

        pageIndex = 1;
        // Without a positive id, nothing is loaded and the empty-chat tip is shown.
        if (conversationId > 0) {
            mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, true);
        } else {
            tvSystemTips.setVisibility(View.VISIBLE);
        }
        // 获取解锁元素的价格
        mPrivateChatPresenter.executeGetMessageUnlockPrices();

        // 查询用户是否会员
        mPrivateChatPresenter.executeIsVipInfo(otherUid);

        // 刷新 MP 数量
        mPrivateChatPresenter.refreshMpCount();

        // 加载礼物列表
        mGiftPresenter = PresenterFactory.createGiftPresenter(giftViewCallback);
        mGiftPresenter.executeGetGiftList(2);

        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 对方用户的简要信息
     */
    private AccountSimpleEntity mOtherUserSimpleInfo;

    @Override
    protected void onStart() {
        super.onStart();

        // Each start clears any pending file and reloads the partner's brief info.
        // mOtherUserSimpleInfo stays null until that request returns, and the call dialog refuses
        // to open before then.
        ChatService.registerProgressCallback(this, mUploadProgressCallback);
        selectedMediaFile = null;

        // 加载其它用户信息
        mUserLogic.getSimpleInfo(otherUid, null, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                AccountSimpleEntity simpleEntity = (AccountSimpleEntity) data;
                saveOtherUserSimpleInfo(simpleEntity);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(mActivity, R.string.private_chat_tips_no_other_user_info);
            }

            public void saveOtherUserSimpleInfo(AccountSimpleEntity simpleEntity) {
                mOtherUserSimpleInfo = simpleEntity;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the MP card count on every resume. The dialog exists because onCreate runs
        // initViews before the first onResume.
        mSendMpDialog.setMpCardCount(MpStoreService.getInstance().getMpDonationCardCount());
    }

    @Override
    protected void onStop() {
        super.onStop();

        ChatService.unRegisterProgressCallback(this, mUploadProgressCallback);

        // An upload still in progress when the screen stops is deleted, since its callback is no
        // longer registered.
        if (uploadingEntity != null) {
            ChatService.deleteUpload(ChatService.class, mActivity, uploadingEntity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The call dialog, once created, receives the pause and destroy calls.
        if (mPrivateChatCallDialog != null) {
            mPrivateChatCallDialog.onPause();
        }

        // Any voice message that is playing stops when the screen leaves the foreground.
        mChatMessageListAdapter.checkAndStopPlayAudio();

        // Marks the conversation read again on leaving, which covers messages that arrived while
        // the screen was open.
        if (conversationId >= 0) {
            Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
            // 设置已读
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.setUnreadCount(0);
                PrivateChatPresenter.saveConversation(conversation);

                // 更新列表的已读消息数
                EventBus.getDefault().post(new RefreshConversationEvent(conversation));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPrivateChatCallDialog != null) {
            mPrivateChatCallDialog.onDestroy();
        }

        // Stops the presenter and releases the gift dialog when the screen ends.
        mPrivateChatPresenter.stop();
        mGiftDonateDialog.onDetroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 0 are read as a media pick. A picked file becomes the pending
        // file, and the price dialog opens for it.
        if (requestCode == 0) {
            MediaFile mediaFile = PickupMediaActivity.getMediaFileFromActivityResult(data);
            Logger.d2(LOG_TAG, " uploading mediaFile=" + mediaFile);
            if (mediaFile != null) {
                selectedMediaFile = mediaFile;
                mSetPriceDialog.show(mediaFile);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the first open item, in this order: the gift dialog, the price dialog (which
        // also drops the pending file), the more-functions panel. Only when none is open does it
        // leave the screen.
        if (mGiftDonateDialog.isShowing()) {
            mGiftDonateDialog.hide();
        } else if (mSetPriceDialog.isShowing()) {
            selectedMediaFile = null;
            mSetPriceDialog.closeDialog();
        } else if (llFuncMoreContainer.getVisibility() == View.VISIBLE) {
            llFuncMoreContainer.setVisibility(View.GONE);
            ivMoreFunc.setImageResource(R.drawable.icon_more);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(mgr);

        // Pull-down refresh is used for paging, and load-more at the bottom is turned off.
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.setRefreshProgressStyle(22);

        rvItemList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 键盘弹起
                if (bottom < oldBottom) {
                    rvItemList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 向列表底部移动
                            rvItemList.smoothScrollToPosition(rvItemList.getAdapter().getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });

        mChatMessageListAdapter = new ChatMessageListAdapter(mActivity, new ArrayList<ChatMessageVO>(), localAccount, otherUser);
        mChatMessageListAdapter.setActionListener(mMessageActionCallback);
        rvItemList.setAdapter(mChatMessageListAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Asks for the next page without clearing the list. With no conversation id, it
                // only stops the spinner, though pageIndex has already been incremented.
                pageIndex++;
                if (conversationId > 0) {
                    mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, false);
                } else {
                    rvItemList.completeRefresh();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        etMessage.addTextChangedListener(mTextWatcher);
        // Input is capped at 360 characters.
        etMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(360)});
        // throttleFirst passes the first click and drops any other clicks within the next 1000 ms,
        // so a double tap sends once.
        RxView.clicks(btnSend)
            .throttleFirst(1000, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    doSendMessage();
                }
            });

        mSetPriceDialog = new PrivateChatSetPriceDialog(mActivity);
        mSetPriceDialog.setActionListener(mSetPriceActionListener);

        mUnlockMessageDialog = new UnlockMessageDialog(mActivity);
        mUnlockMessageDialog.setDialogActionListener(mUnlockDialogActionListener);

        //// 初始化送礼dialog
        mGiftDonateDialog = new GiftDonateDialog(mActivity);
        mGiftDonateDialog.setActionListener(mGiftDonateDialogActionListener);

        mSendMpDialog = new SendMpDialog(mActivity);
        mSendMpDialog.setActionListener(mSendMpActionListener);
    }

    public void refreshList() {
        // Clears the no-more flag, returns to page 1 and reloads with isRefresh true, so the list
        // is replaced.
        rvItemList.setNoMore(false);
        pageIndex = 1;

        if (conversationId > 0) {
            mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, true);
        }
    }

    private void gotoRvBottom() {
        rvItemList.scrollToPosition(mChatMessageListAdapter.getItemCount());
    }

    /**
     * 列表为空时显示系统提示语，否则隐藏
     */
    private void checkSystemTips() {
        if (mChatMessageListAdapter.getItemCount() > 0) {
            tvSystemTips.setVisibility(View.GONE);
        } else {
            tvSystemTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存本地创建的消息并显示在列表中
     *
     * @param msg
     */
    private void sendChatMsg(ChatMessage msg) {
        // Only the audio recorder calls this. A null message shows a toast and sends nothing.
        // Otherwise the message is saved, listed, scrolled to and reported as a voice send.
        if (msg == null) {
            ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
            return;
        }
        PrivateChatPresenter.saveChatMessage(msg);
        mChatMessageListAdapter.addChatMessage(msg);

        gotoRvBottom();

        ReportUtil.reportEvent(mActivity,"voice_sent_success");
    }

    void doClickItemList() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0); //强制隐藏键盘
    }

    @OnClick(R.id.rl_send_img)
    void doSendImg() {
        ReportUtil.reportEvent(mActivity, "chat_send_pic");
        // While a file is pending, picking new media is refused with a toast.
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
        } else {
            // The last argument is 0 here and 1 in doSendVideo.
            Navigator.getInstance().gotoMediaPickup(mActivity, 0, 0);
        }
    }

    @OnClick(R.id.rl_send_video)
    void doSendVideo() {
        ReportUtil.reportEvent(mActivity, "chat_send_video");
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
        } else {
            Navigator.getInstance().gotoMediaPickup(mActivity, 0, 1);
        }
    }

    @OnClick(R.id.rl_voice_chat)
    void doVoiceChat() {
        // The call screen gets the local uid, the partner's id, name and avatar, and the mode
        // voice. doVideoChat passes video instead.
        Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localAccount.getUid(), otherUid, otherNickname, otherAvatarUrl, "voice");

        ReportUtil.reportEventAndSrc(mActivity, "voice_chat_click", "chat");
    }

    @OnClick(R.id.rl_video_chat)
    void doVideoChat() {
        Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localAccount.getUid(), otherUid, otherNickname, otherAvatarUrl, "video");

        ReportUtil.reportEventAndSrc(mActivity, "video_chat_click", "chat");
    }

    @OnClick(R.id.rl_donate_gift)
    void doDonateGift() {
        // Hides the keyboard before the gift dialog opens. viewFooter is then resized to 177 dp,
        // converted to pixels, and shown.
        if(mInputMethodManager.isActive())
            mInputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);

        mGiftDonateDialog.show();

        ViewGroup.LayoutParams params = viewFooter.getLayoutParams();
        params.height = (int) ViewUtil.convertDpToPixel(FOOTER_HEIGHT_FOR_GIFT_DONATE, this);
        viewFooter.setLayoutParams(params);

        ReportUtil.reportEventAndSrc(mActivity, "gift_click", "chat");
        viewFooter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_send_mp)
    void doSendMp() {
        if(mInputMethodManager.isActive())
            mInputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
        mSendMpDialog.show(otherUid, otherNickname);
    }


    @OnClick(R.id.rl_send_audio)
    void doSendAudio() {
        // On Android 6.0 and later, the record permission is requested, and a refusal opens this
        // app's settings page. The recording dialog below is shown in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (!isGranted) {
                            AndroidUtil.gotoApplicationDetail(mActivity, getPackageName());
                        }
                    }
                });
        }
        ReportUtil.reportEvent(mActivity, "chat_send_voice");
        if (mInputMethodManager.isActive())
            mInputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);

        // 开始构建单聊语音输入框
        if (mSendAudioDialog == null) {
            mSendAudioDialog = new SendAudioDialog(this, 1,
                new SendAudioDialog.ActionListener() {
                    @Override
                    public void doSendRecord(String recordFileName, Long seconds) {
                        // A pending upload blocks a new recording. Otherwise the recording becomes
                        // the pending file (type 2, with its duration), and a free local message
                        // for it goes through sendChatMsg.
                        if (selectedMediaFile != null) {
                            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
                            return;
                        }
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setDuration(seconds);
                        mediaFile.setType(2);
                        mediaFile.setPath(recordFileName);

                        selectedMediaFile = mediaFile;
                        ChatMessage msg = mPrivateChatPresenter.createLocalChatMessageByMediaFile(selectedMediaFile,
                            conversationId, localAccount.getUid(), 0);
                        sendChatMsg(msg);
                    }

                    @Override
                    public void doHide() {
                        viewFooter.setVisibility(View.GONE);
                    }
                });
        }

        mSendAudioDialog.show();

        ViewGroup.LayoutParams params = viewFooter.getLayoutParams();
        params.height = (int) ViewUtil.convertDpToPixel(FOOTER_HEIGHT_FOR_SEND_AUDIO, this);
        viewFooter.setLayoutParams(params);

        viewFooter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_more_func)
    void doShowMoreFunc() {
        // Toggles the extra functions row. A back press can also hide it.
        if (llFuncMoreContainer.getVisibility() == View.GONE) {
            llFuncMoreContainer.setVisibility(View.VISIBLE);
        } else {
            llFuncMoreContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_buy_vip)
    void doBuyVip() {
        ReportUtil.reportEvent(this, "angel_chatbox_banner");
        // Opens the single VIP page for this partner, with the source chatbanner.
        Navigator.getInstance().gotoSingleVip(mActivity, otherUid, "chatbanner");
    }

    void doSendMessage() {
        String msg = etMessage.getText().toString();
        // Empty input shows a toast. Otherwise the box is cleared before the text goes to the
        // presenter.
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }

        etMessage.setText("");
        mPrivateChatPresenter.executeSendText(conversationId, otherUid, msg);
    }

    @OnClick(R.id.ll_list_container)
    void doClickListContainer() {
        // Tapping the list area hides the function row if it is showing.
        if (llFuncContainer.getVisibility() == View.VISIBLE) {
            llFuncContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 关注当前用户
     */
    @OnClick(R.id.follow)
    void followUser() {
        mPrivateChatPresenter.executeFollowUser(otherUid);
        ReportUtil.reportEvent(mActivity, "chat_follow");
    }

    public void onEvent(RefreshMpCountEvent event) {
        if (mSendMpDialog != null) {
            mSendMpDialog.setMpCount(event.mp);
        }
    }

    public void onEvent(BuySingleVipEvent event) {
        // Only a VIP purchase for this chat partner updates the presenter.
        if (event.getOtherUid() == otherUid) {
            mPrivateChatPresenter.setGuardVip(true);
            setSingleVipView(true);
        }
    }

    public void onEvent(RechargeCompleteEvent event) {
        Logger.d2(LOG_TAG, " onEvent " + event);
        // Re-reads the coin balance after a recharge, so the gift dialog shows the new amount.
        mPrivateChatPresenter.executeGetAccountWealth();
    }

    public void onEvent(BuySuperVipEvent event) {
        // After a super VIP purchase, the buy-VIP banner is hidden.
        llBuyVip.setVisibility(View.GONE);
    }

    public void onEvent(ChatMessageEvent event) {
        ChatMessage msg = event.chatMsg;
        // Only messages from this partner that belong to the logged-in account are shown. Each one
        // is appended and scrolled to, and the conversation is marked read again.
        if (msg != null && event.otherUid == otherUid && Long.valueOf(localAccount.getUid()).equals(msg.localUid)) {
            mChatMessageListAdapter.addChatMessage(msg);
            gotoRvBottom();

            Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.setUnreadCount(0);
                PrivateChatPresenter.saveConversation(conversation);

                EventBus.getDefault().post(new ClearConversationEvent());
            }
        }
    }

    /**
     * Saves msg as the conversation's latest message, with preview text and the current time, and
     * posts the refresh. It then updates the empty tip, scrolls down and re-reads the coin
     * balance. The local uid is passed as both sender and local user.
     */
    private void handleAfterSendChatMessageSuccess(ChatMessage msg) {
        // 更新会话
        Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
        conversation.setLastMsgId(msg.getId());
        String str = PrivateChatPresenter.genPrivateChatMsgTips(msg, msg.content, localAccount.getUid(), localAccount.getUid());
        conversation.setLastMsgTips(str);
        conversation.setLastUpdateTime(System.currentTimeMillis());
        PrivateChatPresenter.saveConversation(conversation);
        EventBus.getDefault().post(new RefreshConversationEvent(conversation));

        checkSystemTips();
        gotoRvBottom();

        mPrivateChatPresenter.executeGetAccountWealth();
    }

    private void setSingleVipView(boolean isVip) {
    }

    private void showPrivateChatCallDialog(ChatInviteMsg msg) {
        // Nothing is shown until onStart has loaded the partner info. The dialog is created once
        // and reused for later invites.
        if (mOtherUserSimpleInfo == null) {
            return;
        }

        if (mPrivateChatCallDialog == null) {
            mPrivateChatCallDialog = new PrivateChatCallDialog(mActivity, mOtherUserSimpleInfo, new PrivateChatCallDialog.ActionListener() {
                @Override
                public void doCall(String topic, ChatInviteMsg msg) {
                    Navigator.getInstance().gotoVideoPersonalChatForCaller(mActivity, localAccount.getUid(), topic, msg);
                }
            });
        }

        mPrivateChatCallDialog.show(msg);
    }
}
