/*
 * Announces a viewer entering the room, with the viewer's profile fields, the room's audience
 * count and deputyHostRecentlyPostId; toUserSimpleInfoEntity reuses these fields to build a
 * UserSimpleInfoEntity.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

/**
 * 进入直播间观众信息
 */
public class LiveNewAudienceMsg extends LiveBaseMsg {

    public long uid;

    public String nickName;

    public String avatarUrl;

    public long pushTime;

    public long audienceCount;

    public long level;

    public long identity;

    public long relativeIdentity;

    public List<MpItemEntity> inUseMpItems;

    public long deputyHostRecentlyPostId;

    /**
     * Hands the whole message to ObjectCopyUtil.copyObject and returns its result unchanged, so
     * that call decides which fields carry over.
     */
    public UserSimpleInfoEntity toUserSimpleInfoEntity() {
        UserSimpleInfoEntity entity = ObjectCopyUtil.copyObject(this, UserSimpleInfoEntity.class);
        return entity;
    }

    /**
     * Omits audienceCount, the level and identity fields, and inUseMpItems.
     */
    @Override
    public String toString() {
        return "LiveNewAudienceMsg{" +
                "nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", liveId=" + liveId +
                ", uid=" + uid +
                ", pushTime=" + pushTime +
                '}';
    }
}
