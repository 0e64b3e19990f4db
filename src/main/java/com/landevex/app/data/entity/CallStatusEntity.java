/*
 * Snapshot of a call's state: its ID, current status, the other side's last operation, the end
 * reason, and the remaining time.
 */
package com.landevex.app.data.entity;

public class CallStatusEntity {
    public long callId;
    public String otherOpType; // 对方的操作，pause接听方暂停，resume接听方恢复，payoff付费方切断，idle接听方切断
    public String callStatus; // 通话状态，idle代表空闲，busy代表通话中，paused代理暂停中
    public String overReason; // 通话结束时才有的原因，payoff付费方切断，idle接听方切断
    public long remainTime; // 一秒及一秒的整数倍
    //    callId: {{callId}},
//    otherOpType: {{idle/payoff/pause/resume}},
//    callStatus: {{idle/busy/paused}},
//    overReason: {{payoff/idle}},

    @Override
    public String toString() {
        // Prints every field and quotes the strings, so a call with no end reason shows something
        // like CallStatusEntity{callId=7, otherOpType='pause', callStatus='paused',
        // overReason='null', remainTime=30}.
        return "CallStatusEntity{" +
                "callId=" + callId +
                ", otherOpType='" + otherOpType + '\'' +
                ", callStatus='" + callStatus + '\'' +
                ", overReason='" + overReason + '\'' +
                ", remainTime=" + remainTime +
                '}';
    }
}
