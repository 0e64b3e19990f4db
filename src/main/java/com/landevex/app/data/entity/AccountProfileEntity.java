/*
 * Bundles a user's profile: user info, a relationship code, angel info, default channel, and
 * whether and at what price WeChat is unlocked.
 */
package com.landevex.app.data.entity;

import com.landevex.app.data.entity.landevex.AngelInfoEntity;

public class AccountProfileEntity {
    public UserInfoEntity user;
    public int relationship;
    public AngelInfoEntity angelInfo;
    public long defaultChannelId;
    public boolean isWechatUnlocked;
    public long wechatUnlockPrice;
    public String offlineTips;//"昨晚 22:00";
}
