/*
 * Invites a user, given by uid, nickname and avatar, to go on the mic, stamped with a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 邀请上麦
 */
public class LiveInviteDeputyMsg extends LiveBaseMsg {

    public long uid;

    public String avatarUrl;

    public String nickName;

    public long pushTime;

    /**
     * Prints liveId but not roomId or msgId.
     */
    @Override
    public String toString() {
        return "LiveInviteDeputyMsg{" +
                "uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", liveId=" + liveId +
                ", pushTime=" + pushTime +
                '}';
    }
}
