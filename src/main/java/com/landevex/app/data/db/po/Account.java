/*
 * Holds one account's profile as public fields with matching getter and setter pairs, and lets a
 * bound instance reload, save or remove its own table row. The full constructor copies every
 * argument straight into the field of the same name. The no-arg constructor leaves the object
 * fields null and the primitives uid and voiceSignDuration at 0. Field writes, whether direct or
 * through setters, change only this object; nothing reaches the database until update() runs.
 * refresh(), update() and delete() all go through the AccountDao that __setDaoSession takes from
 * the DaoSession, so that call must come first or each of them throws DaoException.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.AccountDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Account" table, persisted through AccountDao; fields in the DAO's column order.
 */
public class Account {
    /**
     * A primitive long, so it can never be null; an Account from the no-arg constructor holds 0
     * here until setUid or the DAO fills it.
     */
    public long uid;
    /**
     * Boxed like most fields below: null stands for a value that was never set, and reading it
     * into a primitive long throws NullPointerException.
     */
    public Long dNo;
    public String userName;
    public String nickName;
    public String mobile;
    public Integer sex;
    public String avatarUrl;
    public String sign;
    public String province;
    public String city;
    public Long birthday;
    public String wechat;
    public Long lastUpdatedTime;
    public Integer status;
    public Integer likesCount;
    public Integer likedCount;
    public Integer followsCount;
    public Integer followersCount;
    public Long level;
    public Long identity;
    public Long roomId;
    public String school;
    /**
     * Boolean wrapper with three states: TRUE, FALSE, or null when never set.
     */
    public Boolean authenticationUser;
    public String backgroundImgUrl;
    public String voiceSignUrl;
    /**
     * Primitive, unlike the other numeric profile fields, so an unset duration reads as 0 rather
     * than null.
     */
    public long voiceSignDuration;
    public Integer topicCount;
    public Boolean forcePublishCallInvite;
    public Boolean online;
    public String offlineTips;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient AccountDao myDao;
    /**
     * Holds the session last passed to __setDaoSession and becomes null whenever that call
     * receives null.
     */
    private transient DaoSession daoSession;

    /**
     * Arguments are taken in field order and assigned one to one with no checks, so null stays
     * null. Several neighbours share a type (likesCount, likedCount, followsCount and
     * followersCount are all Integer), so swapping two of them still compiles and silently stores
     * the values in the wrong fields.
     */
    public Account(long uid, Long dNo, String userName, String nickName, String mobile, Integer sex, String avatarUrl, String sign, String province, String city, Long birthday, String wechat, Long lastUpdatedTime, Integer status, Integer likesCount, Integer likedCount, Integer followsCount, Integer followersCount, Long level, Long identity, Long roomId, String school, Boolean authenticationUser, String backgroundImgUrl, String voiceSignUrl, long voiceSignDuration, Integer topicCount, Boolean forcePublishCallInvite, Boolean online, String offlineTips) {
        this.uid = uid;
        this.dNo = dNo;
        this.userName = userName;
        this.nickName = nickName;
        this.mobile = mobile;
        this.sex = sex;
        this.avatarUrl = avatarUrl;
        this.sign = sign;
        this.province = province;
        this.city = city;
        this.birthday = birthday;
        this.wechat = wechat;
        this.lastUpdatedTime = lastUpdatedTime;
        this.status = status;
        this.likesCount = likesCount;
        this.likedCount = likedCount;
        this.followsCount = followsCount;
        this.followersCount = followersCount;
        this.level = level;
        this.identity = identity;
        this.roomId = roomId;
        this.school = school;
        this.authenticationUser = authenticationUser;
        this.backgroundImgUrl = backgroundImgUrl;
        this.voiceSignUrl = voiceSignUrl;
        this.voiceSignDuration = voiceSignDuration;
        this.topicCount = topicCount;
        this.forcePublishCallInvite = forcePublishCallInvite;
        this.online = online;
        this.offlineTips = offlineTips;
    }

    /**
     * Leaves every field at its Java default and the DAO unbound, so refresh(), update() and
     * delete() throw until __setDaoSession is given a session.
     */
    public Account() {
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getDNo() {
        return this.dNo;
    }

    public void setDNo(Long dNo) {
        this.dNo = dNo;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the wrapper as stored; code such as int s = getSex() throws NullPointerException
     * when the field is null, so check for null first.
     */
    public Integer getSex() {
        return this.sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getWechat() {
        return this.wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public Long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    public void setLastUpdatedTime(Long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLikesCount() {
        return this.likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getLikedCount() {
        return this.likedCount;
    }

    public void setLikedCount(Integer likedCount) {
        this.likedCount = likedCount;
    }

    public Integer getFollowsCount() {
        return this.followsCount;
    }

    public void setFollowsCount(Integer followsCount) {
        this.followsCount = followsCount;
    }

    public Integer getFollowersCount() {
        return this.followersCount;
    }

    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
    }

    public Long getLevel() {
        return this.level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public Long getIdentity() {
        return this.identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getSchool() {
        return this.school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Boolean getAuthenticationUser() {
        return this.authenticationUser;
    }

    public void setAuthenticationUser(Boolean authenticationUser) {
        this.authenticationUser = authenticationUser;
    }

    public String getBackgroundImgUrl() {
        return this.backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getVoiceSignUrl() {
        return this.voiceSignUrl;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public long getVoiceSignDuration() {
        return this.voiceSignDuration;
    }

    public void setVoiceSignDuration(long voiceSignDuration) {
        this.voiceSignDuration = voiceSignDuration;
    }

    public Integer getTopicCount() {
        return this.topicCount;
    }

    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    public Boolean getForcePublishCallInvite() {
        return this.forcePublishCallInvite;
    }

    public void setForcePublishCallInvite(Boolean forcePublishCallInvite) {
        this.forcePublishCallInvite = forcePublishCallInvite;
    }

    /**
     * May return null, so if (getOnline()) throws when the field was never set;
     * Boolean.TRUE.equals(getOnline()) treats null as false.
     */
    public Boolean getOnline() {
        return this.online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public String getOfflineTips() {
        return this.offlineTips;
    }

    public void setOfflineTips(String offlineTips) {
        this.offlineTips = offlineTips;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Checking here turns a missing binding into a DaoException with a clear message instead
        // of a NullPointerException from myDao.refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from the stored row, so any field changes not yet saved
        // with update() are overwritten.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values to its row in the table, including values
        // written directly to the public fields.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the stored row; this method does not clear the fields of this object.
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the three DAO calls above throw
        // DaoException again.
        myDao = daoSession != null ? daoSession.getAccountDao() : null;
    }
}
