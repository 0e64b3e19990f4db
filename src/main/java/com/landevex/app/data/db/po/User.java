package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.UserDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "User" table, persisted through UserDao; fields in the DAO's column order.
 */
public class User {
    public long id;
    public String name;
    public String sex;
    public String avatarUrl;
    public long phoneNumber;
    public long updateTime;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient UserDao myDao;
    private transient DaoSession daoSession;

    public User(long id, String name, String sex, String avatarUrl, long phoneNumber, long updateTime) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.avatarUrl = avatarUrl;
        this.phoneNumber = phoneNumber;
        this.updateTime = updateTime;
    }

    public User() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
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
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }
}
