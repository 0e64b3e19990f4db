/*
 * Holds one channel's details as public fields with getter and setter pairs, and lets an instance
 * bound to a DaoSession reload, save or delete its own row through ChannelDao. Every numeric
 * field, id included, is a primitive, so none can be null. An instance from the no-arg constructor
 * reads 0 for all of them, while its strings are null. Changes stay in memory until update(), and
 * the three DAO methods throw DaoException until __setDaoSession has supplied a session.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.ChannelDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Channel" table, persisted through ChannelDao; fields in the DAO's column order.
 */
public class Channel {
    /**
     * Primitive, so there is no null to mark an unsaved channel; an unset id reads as 0.
     */
    public long id;
    public long uid;
    public long owner;
    public String ownerNickName;
    public String ownerAvatarUrl;
    public String iconUrl;
    public String title;
    public String description;
    /**
     * Plain int with no lower bound enforced by the setter, so a negative count is stored as
     * given.
     */
    public int subscribersCount;
    public long createTime;
    public long lastUpdateTime;
    public long lastPostId;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient ChannelDao myDao;
    private transient DaoSession daoSession;

    /**
     * Copies all twelve arguments into the same-named fields with no checks. id, uid and owner,
     * like createTime, lastUpdateTime and lastPostId, are all long, so arguments in the wrong
     * order still compile.
     */
    public Channel(long id, long uid, long owner, String ownerNickName, String ownerAvatarUrl, String iconUrl, String title, String description, int subscribersCount, long createTime, long lastUpdateTime, long lastPostId) {
        this.id = id;
        this.uid = uid;
        this.owner = owner;
        this.ownerNickName = ownerNickName;
        this.ownerAvatarUrl = ownerAvatarUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.subscribersCount = subscribersCount;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.lastPostId = lastPostId;
    }

    /**
     * All fields keep their Java defaults and no DAO is bound until __setDaoSession runs.
     */
    public Channel() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getOwner() {
        return this.owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getOwnerNickName() {
        return this.ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public String getOwnerAvatarUrl() {
        return this.ownerAvatarUrl;
    }

    public void setOwnerAvatarUrl(String ownerAvatarUrl) {
        this.ownerAvatarUrl = ownerAvatarUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSubscribersCount() {
        return this.subscribersCount;
    }

    public void setSubscribersCount(int subscribersCount) {
        this.subscribersCount = subscribersCount;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastPostId() {
        return this.lastPostId;
    }

    public void setLastPostId(long lastPostId) {
        this.lastPostId = lastPostId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Raises DaoException with a clear message instead of letting myDao.refresh fail with a
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the in-memory fields with the stored row, losing unsaved edits.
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
        // Writes every field's current value back, whether it was changed by a setter or directly.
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
        // Null detaches the entity, after which refresh(), update() and delete() throw again.
        myDao = daoSession != null ? daoSession.getChannelDao() : null;
    }
}
