/*
 * Describes a gift sent in a live room: the sender's profile, the receiver, the gift's id, name,
 * image and count, plus otherIncome. genComment renders it as a LiveCommentEntity flagged as a
 * gift, with text built from CONTENT_FORMAT. toString gives a log view of the gift fields.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

/**
 * 礼物
 */
public class LiveGiftDonateMsg extends LiveBaseMsg {

    private static final String CONTENT_FORMAT = "我给%s赠送了%s X%d";

    public long uid;

    public String nickName;

    public String avatarUrl;

    public long receiverUid;

    public String receiverNickName;

    public long otherIncome;

    public String giftId;

    public String giftName;

    public String giftImgUrl;

    public long giftCount;

    public long pushTime;

    public long level;

    public long identity;

    public long relativeIdentity;

    public List<MpItemEntity> inUseMpItems;


    /**
     * hostUid is unboxed for the isHost check, so a null argument throws NullPointerException.
     */
    public LiveCommentEntity genComment(Long hostUid) {
        LiveCommentEntity giftEntity = new LiveCommentEntity();
        giftEntity.uid = uid;
        giftEntity.nickName = nickName;
        giftEntity.avatarUrl = avatarUrl;
        giftEntity.isHost = (uid == hostUid);
        giftEntity.isGiftSend = true;
        // For example, receiverNickName "Moon", giftName "Rose" and giftCount 3 give 我给Moon赠送了Rose
        // X3. The nickname first passes through StringUtils.ensureNotEmpty, while a null giftName
        // prints as "null".
        giftEntity.content = String.format(CONTENT_FORMAT, StringUtils.ensureNotEmpty(receiverNickName), giftName, giftCount);

        giftEntity.level = level;
        giftEntity.identity = identity;
        giftEntity.relativeIdentity = relativeIdentity;
        giftEntity.inUseMpItems = inUseMpItems;
        giftEntity.msgId = msgId;
        return giftEntity;
    }

    @Override
    public String toString() {
        return "LiveGiftDonateMsg{" +
                "uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", liveId=" + liveId +
                ", receiverUid=" + receiverUid +
                ", receiverNickName=" + receiverNickName +
                ", otherIncome=" + otherIncome +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftImgUrl='" + giftImgUrl + '\'' +
                ", giftCount=" + giftCount +
                ", pushTime=" + pushTime +
                '}';
    }
}
