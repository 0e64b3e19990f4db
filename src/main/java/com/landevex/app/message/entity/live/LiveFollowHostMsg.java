/*
 * Carries a viewer's follow of the host, with the follower's profile and content; genComment turns
 * it into a LiveCommentEntity flagged as a follow, so it can be shown like a comment.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

/**
 * 关注消息
 */
public class LiveFollowHostMsg extends LiveBaseMsg {

    public long pushTime;

    public long uid;

    public String nickName;

    public String avatarUrl;

    public String content;

    public long level;

    public long identity;

    public long relativeIdentity;

    public List<MpItemEntity> inUseMpItems;

    public String contentColor;

    /**
     * Takes a primitive long, so the isHost comparison cannot fail on null. Unlike the comment and
     * gift versions, it sets isFollow to true and does not touch isGiftSend, cmtType, resourceInfo
     * or fromSys.
     */
    public LiveCommentEntity genComment(long hostUid) {
        LiveCommentEntity giftEntity = new LiveCommentEntity();
        giftEntity.uid = uid;
        giftEntity.nickName = nickName;
        giftEntity.avatarUrl = avatarUrl;
        giftEntity.isHost = (uid == hostUid);
        giftEntity.isFollow = true;
        giftEntity.content = content;
        giftEntity.contentColor = contentColor;
        giftEntity.level = level;
        giftEntity.identity = identity;
        giftEntity.relativeIdentity = relativeIdentity;
        giftEntity.inUseMpItems = inUseMpItems;
        giftEntity.msgId = msgId;
        return giftEntity;
    }

}
