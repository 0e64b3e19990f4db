/*
 * Donation payload whose fractional count PrivateChatMsg.fromMpDonateMsg formats into chat text
 * through MiscUtil.showMpCount.
 */
package com.landevex.app.message.entity;

public class MpDonateMsg {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long relatedId;
    public String bizType;
    public double count;
    public long createTime;
}
