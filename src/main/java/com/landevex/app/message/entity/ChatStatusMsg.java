/*
 * Payload reporting a call's status and reason, with the remaining time in seconds and the last
 * update time.
 */
package com.landevex.app.message.entity;

public class ChatStatusMsg {
    public long callId;
    public String status;
    public String reason;
    public long remainTime;// 剩余时间，单位：秒
    public long lastUpdateTime; // 上次更新时间

    @Override
    public String toString() {
        // Lists all five fields.
        return "ChatStatusMsg{" +
                "callId=" + callId +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                ", remainTime=" + remainTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
