/*
 * Groups account-level data: token info, user info, default channel, offline tips and several
 * call-related flags, all as public fields.
 */
package com.landevex.app.data.entity;

public class AccountDataEntity {
    public TokenInfoEntity tokenInfo;
    public UserInfoEntity accountInfo;
    public long defaultChannelId;
    public String offlineTips;//"昨晚 22:00";
    public boolean forcePublishCallInvite;

    public boolean authenticationUser = false;
    public int freeCallTicket = 0;
    public Long roomId;
}
