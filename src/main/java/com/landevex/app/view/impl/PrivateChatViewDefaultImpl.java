/*
 * Default IPrivateChatView in which every callback is empty. Its only logic sends the long-code
 * showError into the int-code overload. A subclass that overrides showError(int, String) therefore
 * gets errors reported through either signature.
 */
package com.landevex.app.view.impl;

import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.data.entity.MessageResourceEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.view.IPrivateChatView;

import java.util.List;

public class PrivateChatViewDefaultImpl implements IPrivateChatView {
    /**
     * Both showError overloads end here. It is empty, so errors stay silent unless a subclass
     * overrides this method.
     */
    @Override
    public void showError(int errorCode, String errorMessage) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showFollowSuccessView() {

    }

    @Override
    public void showUnFollowView() {

    }

    @Override
    public void showConversationList(List<Conversation> conversationList, boolean hasNext) {

    }

    @Override
    public void onDeleteConversation() {

    }

    @Override
    public void showMessageList(List<ChatMessage> messageList, boolean hasNext) {

    }

    @Override
    public void onSendMessageSuccess(ChatMessage message, String r) {

    }

    @Override
    public void onSendMessageFail() {

    }

    @Override
    public void onUnlockMessage(String messageId, MessageResourceEntity resourceEntity) {

    }

    @Override
    public void onSendImg(ChatMessage message) {

    }

    @Override
    public void onSendVideo(ChatMessage message) {

    }

    @Override
    public void showAccountWealth(long wealth) {

    }

    @Override
    public void showVipView(UserAngelInfoResultEntity entity, boolean isVip, boolean isEnRuning) {

    }

    @Override
    public void showGroupMessageList(List<GroupMessage> messageList, boolean hasNext) {

    }

    @Override
    public void onSendGroupMessage(GroupMessage message) {

    }

    /**
     * Narrows the code with an (int) cast, which keeps only the low 32 bits. Codes within int
     * range, such as -1 or 5001, pass unchanged, while 4294967297L arrives as 1. Because this
     * delegates, overriding showError(int, String) alone handles both signatures.
     */
    @Override
    public void showError(long errorCode, String errorMessage) {
        showError((int)errorCode,errorMessage);
    }

    @Override
    public void onDonateMpSuccess(long uid, double count) {

    }

    @Override
    public void onGetUnlockPrices(List<Integer> unlockPrices) {

    }

    @Override
    public void showMpCount(double mpCount) {

    }

    @Override
    public void showNoMore() {

    }

    /**
     * Unlock failures have their own hook and do not go through showError.
     */
    @Override
    public void showUnlockError(int errorCode, String errorMessage) {

    }
}
