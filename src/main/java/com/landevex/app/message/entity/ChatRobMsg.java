/*
 * Payload for a call-grab message aimed at toUid, carrying the sender, the call being switched and
 * its types, a base call id, the price difference and a countdown. getDelayTimeInSecond turns the
 * countdown from milliseconds into whole seconds.
 */
package com.landevex.app.message.entity;

// 抢电话消息
public class ChatRobMsg {
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public long toUid; //目标uid
    public long switchCallId; //阻止抢电话id
    public String switchCallType; // 阻止抢电话类型
    public String switchMediaType; // 抢电话会话类型
    public long switchDelayTime; //倒计时时间
    public long baseCallId;
    public long robPrice; // 抢电话差价
    public long pushTime; //推送时间

    // 倒计时秒数，无效时默认10秒
    public int getDelayTimeInSecond() {
        // Integer division truncates, so 2500 ms gives 2 and returns 2, while 999 ms or any
        // negative value gives 0 or less and falls back to 10.
        int delayInSec = (int) (switchDelayTime / 1000);
        return delayInSec <= 0 ? 10 : delayInSec;
    }

    @Override
    public String toString() {
        // The text form leaves out baseCallId.
        return "ChatRobMsg{" +
                "fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatarUrl='" + fromAvatarUrl + '\'' +
                ", toUid=" + toUid +
                ", switchCallId=" + switchCallId +
                ", switchCallType='" + switchCallType + '\'' +
                ", switchMediaType='" + switchMediaType + '\'' +
                ", switchDelayTime=" + switchDelayTime +
                ", robPrice=" + robPrice +
                ", pushTime=" + pushTime +
                '}';
    }
}
