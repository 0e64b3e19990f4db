/*
 * Serializable data holder for a live room as the client receives it, covering owner, title,
 * cover, audience, announcements, activity and paired users. Two small queries read its state: one
 * checks a user id against the paired-user list, and the other tells whether the most recent
 * broadcast is still running.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.UserSimpleInfoEntity;

import java.io.Serializable;
import java.util.List;

public class RoomEntity implements Serializable {

    //默认直播间
    public static final int ROOM_TYPE_DEFAULT = 1;
    //CP直播间
    public static final int ROOM_TYPE_CP = 2;

    public long id;
    public long uid;
    public String avatarUrl;
    public String nickName;
    public String title;
    public String coverUrl;
    public LiveEntity recentlyLive;
    public long realAudienceCount;
    public List<UserSimpleInfoEntity> realAudiences;
    public long createTime;
    public long lastUpdateTime;
    //直播间id
    public long baseRoomId;
    //直播间类型 1: default 2: CP
    public int type;
    //状态
    public int status;
    //公告
    public String notice;
    // 直播活动id
    public long actId;
    // 直播活动状态
    public int actStatus;
    public boolean favorite;

    //最近的话题id
    public long recentlyPostId;

    //语音公告
    public String voiceNotice;

    public long voiceNoticeDuration;

    //语音公告的播放模式
    public int voiceNoticePlayMode;
    //是否有发布直播活动权限
    public int pubActAuth;

    public long destoryTime;

    public List<UserSimpleInfoEntity> cpInfos;

    @Override
    public String toString() {
        // The string covers only the fields up to lastUpdateTime, so type, status, notice,
        // activity and pairing fields never show up in logs built from it.
        return "RoomEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", title='" + title + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", recentlyLive=" + recentlyLive +
                ", realAudienceCount=" + realAudienceCount +
                ", realAudiences=" + realAudiences +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }

    /**
     * Scans cpInfos and compares each entry's uid; a null or empty list, or no match, gives false.
     * With cpInfos holding uids 5 and 9, isCpUser(9) is true and isCpUser(7) is false.
     */
    public boolean isCpUser(long uid){
       if(cpInfos != null && cpInfos.size() > 0){
           for(UserSimpleInfoEntity cpInfo : cpInfos){
               if(cpInfo.uid == uid){
                   return true;
               }
           }
       }
       return false;
    }

    public boolean isLiving() {
        // An endTime of 0 is read as not yet ended, and a room with no recentlyLive at all never
        // counts as live.
        return recentlyLive != null && recentlyLive.endTime == 0;
    }
}
