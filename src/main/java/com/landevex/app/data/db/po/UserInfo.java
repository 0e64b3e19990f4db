package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.UserInfoDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "UserInfo" table, persisted through UserInfoDao; fields in the DAO's column order.
 */
public class UserInfo {
    public Long uid;
    public Long postIdForRedPoint;
    public Long postIdForTip;
    public long updateTime;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient UserInfoDao myDao;
    private transient DaoSession daoSession;

    public UserInfo(Long uid, Long postIdForRedPoint, Long postIdForTip, long updateTime) {
        this.uid = uid;
        this.postIdForRedPoint = postIdForRedPoint;
        this.postIdForTip = postIdForTip;
        this.updateTime = updateTime;
    }

    public UserInfo() {
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getPostIdForRedPoint() {
        return this.postIdForRedPoint;
    }

    public void setPostIdForRedPoint(Long postIdForRedPoint) {
        this.postIdForRedPoint = postIdForRedPoint;
    }

    public Long getPostIdForTip() {
        return this.postIdForTip;
    }

    public void setPostIdForTip(Long postIdForTip) {
        this.postIdForTip = postIdForTip;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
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
        myDao = daoSession != null ? daoSession.getUserInfoDao() : null;
    }
}
