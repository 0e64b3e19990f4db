/*
 * Serializable payload for a call pushed to toUid. It carries the caller's identity, the call id
 * and media type, minutes, prepaid amount and income, whether it is a callback, the match service
 * type and title, the room subtype and topic, the payer and whether an answer is forced.
 */
package com.landevex.app.message.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes the default from the class shape, and adding,
 * removing or retyping fields changes it.
 */
public class InCallMsg implements Serializable {
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public long toUid;
    public long callId;
    public String mediaType; // 聊天类型
    public int mins; // 分钟
    public long prePay; // 创房时的预支付金额
    public long prePayIncome; // 创房时的预支付收益
    public boolean isCallback; // 其中是否为回调
    public long pushTime; // 推送时间
    public String serviceType; // 匹配类型
    public String serviceTypeTitle; // 匹配类型title
    public String callSubType; // 语音房抢电话类型：0或1-普通会话，2-抢一个，3-抢多个
    public String callTopic; // 语音房主题
    public long payerUid; // 会话支付方
    public boolean forceAnswer; // 是否强制回应

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order.
        return "InCallMsg{" +
                "fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatarUrl='" + fromAvatarUrl + '\'' +
                ", toUid=" + toUid +
                ", callId=" + callId +
                ", mediaType='" + mediaType + '\'' +
                ", mins=" + mins +
                ", prePay=" + prePay +
                ", prePayIncome=" + prePayIncome +
                ", isCallback=" + isCallback +
                ", pushTime=" + pushTime +
                ", serviceType='" + serviceType + '\'' +
                ", serviceTypeTitle='" + serviceTypeTitle + '\'' +
                ", callSubType='" + callSubType + '\'' +
                ", callTopic='" + callTopic + '\'' +
                ", payerUid=" + payerUid +
                ", forceAnswer=" + forceAnswer +
                '}';
    }
}
