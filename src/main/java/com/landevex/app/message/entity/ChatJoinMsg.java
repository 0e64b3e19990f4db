/*
 * Payload describing a call a user has joined, including the call id and type, the other
 * participant and the remaining time.
 */
package com.landevex.app.message.entity;

public class ChatJoinMsg {
    public long callId;
    public String callType;
    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;
    public long remainTime; //剩余时间

    @Override
    public String toString() {
        // Lists all six fields in declaration order.
        return "ChatJoinMsg{" +
                "callId=" + callId +
                ", callType='" + callType + '\'' +
                ", otherUid=" + otherUid +
                ", otherNickName='" + otherNickName + '\'' +
                ", otherAvatarUrl='" + otherAvatarUrl + '\'' +
                ", remainTime=" + remainTime +
                '}';
    }
}
