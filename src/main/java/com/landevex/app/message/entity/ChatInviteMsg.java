/*
 * Payload describing a chat invitation from one user, with sender details, call price and income,
 * media type, an optional voice clip, chosen topics and push time. toJsonString and fromJson
 * convert it to and from JSON through fastjson. PrivateChatMsg.fromChatInviteMsg uses that JSON to
 * embed an invite as text.
 */
package com.landevex.app.message.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ChatInviteMsg {
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public boolean fromPay;
    public long inviteId;
    public long callPrice;
    public long callIncome;
    public String callMediaType;
    public String voiceUrl; //语音url
    public long voiceDuration; // 语音时长
    public List<String> selTopics; // 选择的话题
    public long pushTime;

    /**
     * Serializes the public fields with fastjson, and PrivateChatMsg.fromChatInviteMsg stores the
     * result in its content field.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /**
     * Builds a new instance from JSON, and fields absent from the JSON keep their Java defaults of
     * 0, false or null.
     */
    public static ChatInviteMsg fromJson(String json) {
        return JSON.parseObject(json, ChatInviteMsg.class);
    }

    @Override
    public String toString() {
        // The text form leaves out voiceUrl and voiceDuration, so they do not appear wherever this
        // string is printed.
        return "ChatInviteMsg{" +
                "fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatarUrl='" + fromAvatarUrl + '\'' +
                ", fromPay=" + fromPay +
                ", inviteId=" + inviteId +
                ", callPrice=" + callPrice +
                ", callIncome=" + callIncome +
                ", callMediaType='" + callMediaType + '\'' +
                ", selTopics=" + selTopics +
                ", pushTime=" + pushTime +
                '}';
    }
}
