/*
 * Callbacks for private and group chat: message, conversation and group-message pages, coin and mp
 * balances, follow state, sending text, images and video, donating mp, unlocking paid messages,
 * VIP info and deleting a conversation. Errors arrive three ways: the inherited IBaseView methods,
 * the coded showError here, and the position-based unlock error.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.data.entity.MessageResourceEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;

import java.util.List;

public interface IPrivateChatView extends IBaseView {

    void showMessageList(List<ChatMessage> chatMessageEntityList, boolean has_more);

    void showConversationList(List<Conversation> conversationList, boolean has_more);

    void showAccountWealth(long total_coins);

    void showFollowSuccessView();

    void showUnFollowView();

    void showNoMore();

    /**
     * Send success pairs the message with an offset id string; send failure carries no data.
     */
    void onSendMessageSuccess(ChatMessage msgModel, String offsetId);

    void onSendMessageFail();

    void onSendImg(ChatMessage msg);

    void onSendVideo(ChatMessage msg);

    void showGroupMessageList(List<GroupMessage> groupMessageList, boolean has_more);

    void showMpCount(double mpCount);

    /**
     * Donation success reports totCrycle as a long and the mp amount as a double.
     */
    void onDonateMpSuccess(long totCrycle, double mp);

    void onSendGroupMessage(GroupMessage groupMessage);

    /**
     * Unlock failure names the list position; unlock success names the message by id and passes
     * the unlocked resource.
     */
    void showUnlockError(int position,String message);
    void onUnlockMessage(String messageId, MessageResourceEntity resourceEntity);

    void showError(int code, String message);

    void onGetUnlockPrices(List<Integer> unlockPrices);

    /**
     * The two flags say whether this is a VIP chat and whether upgrade text is shown.
     */
    void showVipView(UserAngelInfoResultEntity angelInfoEntity, boolean isVipChat,boolean showUpgradeText);

    void onDeleteConversation();
}
