/*
 * Holds one conversation entry as public fields with getter and setter pairs, and lets an instance
 * bound to a DaoSession reload, save or delete its own row through ConversationDao. id, identity
 * and relativeIdentity are the only numbers that can be null; counts, user ids and times are
 * primitives that read 0 when unset. Writes stay in memory until update(), and refresh(), update()
 * and delete() throw DaoException while no session is bound.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.ConversationDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Conversation" table, persisted through ConversationDao; fields in the DAO's column order.
 */
public class Conversation {
    /**
     * Boxed and null after the no-arg constructor, so callers of getId() must check for null
     * before unboxing.
     */
    public Long id;
    public long conversationId;
    public long localUid;
    public long otherUid;
    public String otherNickname;
    public String otherAvatarUrl;
    public long lastMsgId;
    public String lastMsgTips;
    /**
     * Plain int that neither this field nor setUnreadCount clamps, so a decrement below 0 is
     * stored as a negative count.
     */
    public int unreadCount;
    public long lastUpdateTime;
    public long createTime;
    public Long identity;
    public Long relativeIdentity;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient ConversationDao myDao;
    private transient DaoSession daoSession;

    /**
     * Copies the 13 arguments into the same-named fields with no checks. conversationId, localUid
     * and otherUid are consecutive longs, so a swapped pair still compiles and stores the ids in
     * the wrong fields.
     */
    public Conversation(Long id, long conversationId, long localUid, long otherUid, String otherNickname, String otherAvatarUrl, long lastMsgId, String lastMsgTips, int unreadCount, long lastUpdateTime, long createTime, Long identity, Long relativeIdentity) {
        this.id = id;
        this.conversationId = conversationId;
        this.localUid = localUid;
        this.otherUid = otherUid;
        this.otherNickname = otherNickname;
        this.otherAvatarUrl = otherAvatarUrl;
        this.lastMsgId = lastMsgId;
        this.lastMsgTips = lastMsgTips;
        this.unreadCount = unreadCount;
        this.lastUpdateTime = lastUpdateTime;
        this.createTime = createTime;
        this.identity = identity;
        this.relativeIdentity = relativeIdentity;
    }

    /**
     * All fields keep their Java defaults, unreadCount 0 among them, and no DAO is bound.
     */
    public Conversation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConversationId() {
        return this.conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getLocalUid() {
        return this.localUid;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public long getOtherUid() {
        return this.otherUid;
    }

    public void setOtherUid(long otherUid) {
        this.otherUid = otherUid;
    }

    public String getOtherNickname() {
        return this.otherNickname;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public String getOtherAvatarUrl() {
        return this.otherAvatarUrl;
    }

    public void setOtherAvatarUrl(String otherAvatarUrl) {
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public long getLastMsgId() {
        return this.lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastMsgTips() {
        return this.lastMsgTips;
    }

    public void setLastMsgTips(String lastMsgTips) {
        this.lastMsgTips = lastMsgTips;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getIdentity() {
        return this.identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public Long getRelativeIdentity() {
        return this.relativeIdentity;
    }

    public void setRelativeIdentity(Long relativeIdentity) {
        this.relativeIdentity = relativeIdentity;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Gives a DaoException with a clear message instead of a NullPointerException when the
        // entity was never bound or was detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the in-memory fields with the stored row, discarding changes not yet saved.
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
        // Writes all current field values, including direct writes to the public fields.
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
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so the DAO calls above throw again.
        myDao = daoSession != null ? daoSession.getConversationDao() : null;
    }
}
