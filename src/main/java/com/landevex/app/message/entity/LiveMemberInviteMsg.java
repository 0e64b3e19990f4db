/*
 * Serializable payload naming a user's uid, nickname and avatar, a room id and a push time.
 */
package com.landevex.app.message.entity;

import java.io.Serializable;

public class LiveMemberInviteMsg implements Serializable {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long roomId;
    public long pushTime;

    @Override
    public String toString() {
        // Lists all five fields in declaration order.
        return "LiveMemberInviteMsg{" +
                "uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", roomId=" + roomId +
                ", pushTime=" + pushTime +
                '}';
    }
}
