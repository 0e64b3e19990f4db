/*
 * Holds one comment pushed in a live room, with the sender's profile, the content, a comment type,
 * an optional resource attachment and a system flag; genComment turns these fields into a
 * LiveCommentEntity.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.data.entity.live.LiveCommentResourceEntity;
import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

/**
 * 评论消息
 */
public class LiveCommentMsg extends LiveBaseMsg {

    public long uid;

    public String nickName;

    public String avatarUrl;

    public String content;

    public long level;

    public long identity;

    public long relativeIdentity;

    public int cmtType;

    /**
     * 资源消息
     */
    public LiveCommentResourceEntity resourceInfo;

    /**
     * 是否来自系统消息
     */
    public boolean fromSys;

    public long pushTime;

    public List<MpItemEntity> inUseMpItems;

    public String contentColor;

    /**
     * Copies the fields one by one into a new LiveCommentEntity and sets isGiftSend to false.
     * isHost comes from comparing uid with hostUid, which unboxes hostUid, so a null argument
     * throws NullPointerException; for example, uid 42 with hostUid 42 gives isHost true.
     */
    public LiveCommentEntity genComment(Long hostUid) {
        LiveCommentEntity commentEntity = new LiveCommentEntity();
        commentEntity.uid = uid;
        commentEntity.nickName = nickName;
        commentEntity.avatarUrl = avatarUrl;
        commentEntity.isHost = (uid == hostUid);
        commentEntity.isGiftSend = false;
        commentEntity.content = content;
        commentEntity.level = level;
        commentEntity.identity = identity;
        commentEntity.relativeIdentity = relativeIdentity;
        // Only the list reference is assigned, so the message and the new entity share one list
        // and a change to it shows in both.
        commentEntity.inUseMpItems = inUseMpItems;
        commentEntity.msgId = msgId;
        commentEntity.resourceInfo = resourceInfo;
        commentEntity.cmtType = cmtType;
        commentEntity.fromSys = fromSys;
        commentEntity.contentColor = contentColor;
        return commentEntity;
    }
}
