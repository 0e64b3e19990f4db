/*
 * One live session: host and room identity, timing, deputy hosts, audience, income and treasure
 * box state. The single deputyHost id, nickname and avatar fields sit beside deputyHostList, and
 * getFirstDeputyInfo reads only the list.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.UserSimpleInfoEntity;

import java.io.Serializable;
import java.util.List;

public class LiveEntity implements Serializable{
    public long id;
    public long uid;
    public long roomId;
    public String avatarUrl;
    public String nickName;
    public String title;
    public String coverUrl;
    public String imgUrl;
    public long createTime;
    public long creater;
    public long endTime;
    public boolean encrypt;
    public String roomTitle;
    public long roomOwner;

    public long hostRecentlyPostId;

    //副播
    public long deputyHost;
    public String deputyHostNickName;
    public String deputyHostAvatarUrl;
    /**
     * May be null or empty; getFirstDeputyInfo returns null in both cases.
     */
    public List<LiveDeputyEntity> deputyHostList;
    public int deputyHostLimitCount;//副播限制数

    /**
     * Starts at 1 until it is set.
     */
    public int hostMicStatus = 1;

    public long audienceCount;
    public long income;

    public List<UserSimpleInfoEntity> audiences;

    //百宝箱
    public long treasureBoxOpenTime = 0;    //百宝箱开启时间
    public boolean showTreasureBox = false; //是否显示百宝箱

    /**
     * Returns the list's first element, or null when the list is null or empty. It never falls
     * back to the deputyHost fields.
     */
    public LiveDeputyEntity getFirstDeputyInfo() {
        if (deputyHostList != null && deputyHostList.size() > 0) {
            return deputyHostList.get(0);
        } else {
            return null;
        }
    }



    /**
     * Leaves out roomTitle, roomOwner, creater, hostRecentlyPostId, deputyHostList, the mic and
     * limit fields and the treasure box fields; audiences prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "LiveEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", roomId=" + roomId +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", title='" + title + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", encrypt=" + encrypt +
                ", deputyHost=" + deputyHost +
                ", deputyHostNickName='" + deputyHostNickName + '\'' +
                ", deputyHostAvatarUrl='" + deputyHostAvatarUrl + '\'' +
                ", audienceCount=" + audienceCount +
                ", income=" + income +
                ", audiences=" + audiences +
                '}';
    }
}
