/*
 * Represents one message in a private conversation, holding its content type, sender, text or
 * media resource, lock price and timestamps. Plain chat messages are filled field by field and
 * checked with isValid, which accepts only content types 1 to 5. The three from* methods overwrite
 * part of an instance from a gift, MpDonateMsg or chat-invite payload and set type 101, 104 or
 * 103, which isValid rejects.
 */
package com.landevex.app.message.entity;

import com.landevex.app.data.entity.live.CpReportExtInfoEntity;
import com.landevex.app.util.MiscUtil;

public class PrivateChatMsg {
    // 消息类型
    public static final int CONTENT_TYPE_TEXT = 1; //文本消息
    public static final int CONTENT_TYPE_IMG = 2; //图片消息
    public static final int CONTENT_TYPE_VIDEO = 3; //视频消息
    public static final int CONTENT_TYPE_AUDIO = 4; //音频消息
    public static final int CONTENT_TYPE_CP_RESULT = 5; // cp报告结果展示

    public static final int CONTENT_TYPE_GIFT = 101; //礼物赠送消息
    public static final int CONTENT_TYPE_VIDEO_CHAT = 102; //视频聊天消息
    public static final int CONTENT_TYPE_CHAT_INVITE = 103; // 聊天邀请
    public static final int CONTENT_TYPE_MP = 104; // 攒奶茶

    /**
     * Defaults to text. Each from* method assigns only some fields, so the rest keep whatever the
     * instance already held.
     */
    public int contentType = CONTENT_TYPE_TEXT; // 消息类型
    public long conversationId; // 会话id
    public String msgId; // messageId
    public int chatMsgType; // 聊天消息类型：ChatMsgTypeEnum
    public long senderUid; // 发送者uid
    public String senderAvatarUrl; // 发送者头像
    public String senderNickname; // 发送者昵称
    public String content; // 文本消息内容
    public long identity; //时间戳
    public long relativeIdentity; // 相关标识：0-无数据，其他为相关标识的时间戳
    public PrivateChatResourceMsg resourceInfo;
    public CpReportExtInfoEntity cpReportExtInfo;
    public String formerContent; // 语音转文字前的原始内容
    public long createTime;
    public int unlockPrice = -1; //解锁价格：-1-无数据，0-免费，其他为价格
    public boolean randomMsg = false; // 是否是随机会话消息：随机会话则不需要锁图片
    /**
     * Requires positive conversation and sender ids and a type from 1 to 5. For example, a message
     * built by fromGiftDonateMsg has type 101 and fails even when both ids are set.
     */
    public boolean isValid() {
        return conversationId > 0 && senderUid > 0 && (contentType >= CONTENT_TYPE_TEXT && contentType <= CONTENT_TYPE_CP_RESULT);
    }

    /**
     * Any unlockPrice of 0 or more counts as locked, so a free message with price 0 is locked, and
     * only the default -1 is unlocked.
     */
    public boolean isLock() {
        return unlockPrice >= 0;
    }

    // 从GiftDonateMsg构建PrivateChatMsg
    public void fromGiftDonateMsg(GiftDonateMsg giftDonateMsg) {
        this.contentType = CONTENT_TYPE_GIFT;
        this.conversationId = giftDonateMsg.relatedId;
        this.senderUid = giftDonateMsg.uid;
        this.senderAvatarUrl = giftDonateMsg.avatarUrl;
        this.senderNickname = giftDonateMsg.nickName;

        // A new resource object replaces any earlier one and carries the gift image, name and
        // count.
        this.resourceInfo = new PrivateChatResourceMsg();
        resourceInfo.resourceUrl = giftDonateMsg.giftImgUrl;
        resourceInfo.resourceType = 1;
        resourceInfo.resourceName = giftDonateMsg.giftName;
        resourceInfo.resourceCount = giftDonateMsg.num;
        resourceInfo.resourceDuration = giftDonateMsg.otherIncome; // 将收益通过该参数传递过去

        // Stamps the local clock at conversion time, not the gift's own createTime.
        this.createTime = System.currentTimeMillis();
    }

    // 从攒奶茶消息构建PrivateChatMsg
    public void fromMpDonateMsg(MpDonateMsg mpDonateMsg) {
        this.contentType = CONTENT_TYPE_MP;
        this.conversationId = mpDonateMsg.relatedId;
        this.senderUid = mpDonateMsg.uid;
        this.senderAvatarUrl = mpDonateMsg.avatarUrl;
        this.senderNickname = mpDonateMsg.nickName;
        // The fractional count becomes display text through MiscUtil.showMpCount, and createTime
        // again comes from the local clock rather than the donation.
        this.content = MiscUtil.showMpCount(mpDonateMsg.count);
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Embeds the whole invite as JSON in content, which ChatInviteMsg.fromJson can decode.
     * conversationId and createTime are left untouched, so they stay 0 on a fresh instance.
     */
    public void fromChatInviteMsg(ChatInviteMsg chatInviteMsg) {
        this.contentType = CONTENT_TYPE_CHAT_INVITE;
        this.senderUid = chatInviteMsg.fromUid;
        this.senderNickname = chatInviteMsg.fromNickName;
        this.senderAvatarUrl = chatInviteMsg.fromAvatarUrl;
        this.content = chatInviteMsg.toJsonString();
    }

    @Override
    public String toString() {
        // Lists all sixteen instance fields. resourceInfo prints through Object.toString because
        // PrivateChatResourceMsg defines none.
        return "PrivateChatMsg{" +
                "contentType=" + contentType +
                ", conversationId=" + conversationId +
                ", msgId='" + msgId + '\'' +
                ", chatMsgType=" + chatMsgType +
                ", senderUid=" + senderUid +
                ", senderAvatarUrl='" + senderAvatarUrl + '\'' +
                ", senderNickname='" + senderNickname + '\'' +
                ", content='" + content + '\'' +
                ", identity=" + identity +
                ", relativeIdentity=" + relativeIdentity +
                ", resourceInfo=" + resourceInfo +
                ", cpReportExtInfo=" + cpReportExtInfo +
                ", formerContent='" + formerContent + '\'' +
                ", createTime=" + createTime +
                ", unlockPrice=" + unlockPrice +
                ", randomMsg=" + randomMsg +
                '}';
    }
}
