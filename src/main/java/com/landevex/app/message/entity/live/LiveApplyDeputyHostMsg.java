/*
 * Carries a request to become deputy host: the applicant's uid, nickname, avatar, identity and
 * level values, the main host's uid, a status code and a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 申请副播消息
 */
public class LiveApplyDeputyHostMsg extends LiveBaseMsg {

    public long pushTime;

    public long deputyIdentity;

    public long deputyRelativeIdentity;

    public long deputyLevel;

    // 副播uid
    public long deputyHost;

    // 副播昵称
    public String deputyHostNickName;

    // 副播头像链接
    public String deputyHostAvatarUrl;

    // 主播uid
    public long host;

    public int status;

    /**
     * Prints liveId and status but omits deputyIdentity, deputyRelativeIdentity, deputyLevel,
     * msgId and roomId.
     */
    @Override
    public String toString() {
        return "LiveApplyDeputyHostMsg{" +
                "deputyHost=" + deputyHost +
                ", deputyHostNickName='" + deputyHostNickName + '\'' +
                ", deputyHostAvatarUrl='" + deputyHostAvatarUrl + '\'' +
                ", liveId=" + liveId +
                ", pushTime=" + pushTime +
                ", host=" + host +
                ", status=" + status +
                '}';
    }
}
