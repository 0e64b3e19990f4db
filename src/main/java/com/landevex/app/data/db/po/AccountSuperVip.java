package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.AccountSuperVipDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "AccountSuperVip" table, persisted through AccountSuperVipDao; fields in the DAO's column order.
 */
public class AccountSuperVip {
    public long uid;
    public String type;
    public String title;
    public long remainTime;
    public long expireTime;
    public int status;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient AccountSuperVipDao myDao;
    private transient DaoSession daoSession;

    public AccountSuperVip(long uid, String type, String title, long remainTime, long expireTime, int status) {
        this.uid = uid;
        this.type = type;
        this.title = title;
        this.remainTime = remainTime;
        this.expireTime = expireTime;
        this.status = status;
    }

    public AccountSuperVip() {
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        myDao = daoSession != null ? daoSession.getAccountSuperVipDao() : null;
    }
}
