/*
 * Builds the local Account row from a login reply; most fields come from the nested user info, and
 * a few come from the reply itself.
 */
package com.landevex.app.data.db.mapper;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.UserInfoEntity;

/**
 * Turns the login reply into the Account row that is stored locally.
 */
public class AccountMapper {

    public Account transform(AccountDataEntity entity) {
        // Without the nested user info there is nothing to build, so null is returned and the
        // caller must handle it.
        if (entity == null || entity.accountInfo == null) {
            return null;
        }
        UserInfoEntity info = entity.accountInfo;
        // A fresh Account on each call; nothing is loaded from or written to the database here.
        Account account = new Account();
        account.setUid(info.uid);
        account.setDNo(info.dNo);
        account.setUserName(info.userName);
        account.setNickName(info.nickName);
        account.setMobile(info.mobile);
        account.setSex(info.sex);
        account.setAvatarUrl(info.avatarUrl);
        account.setSign(info.sign);
        account.setProvince(info.province);
        account.setCity(info.city);
        account.setBirthday(info.birthday);
        account.setWechat(info.wechat);
        // Stamped with the device clock at mapping time, not with a value from the reply.
        account.setLastUpdatedTime(System.currentTimeMillis());
        account.setStatus(info.status);
        account.setLikesCount(info.likesCount);
        account.setLikedCount(info.likedCount);
        account.setFollowsCount(info.followsCount);
        account.setFollowersCount(info.followersCount);
        account.setLevel(info.level);
        account.setIdentity(info.identity);
        // roomId, authenticationUser, forcePublishCallInvite and offlineTips are read from the
        // top-level reply, not from accountInfo.
        account.setRoomId(entity.roomId);
        account.setSchool(info.school);
        account.setAuthenticationUser(entity.authenticationUser);
        account.setBackgroundImgUrl(info.backgroundImgUrl);
        account.setVoiceSignUrl(info.voiceSignUrl);
        account.setVoiceSignDuration(info.voiceSignDuration);
        account.setTopicCount(info.topicCount);
        account.setForcePublishCallInvite(entity.forcePublishCallInvite);
        account.setOnline(info.online);
        account.setOfflineTips(entity.offlineTips);
        return account;
    }
}
