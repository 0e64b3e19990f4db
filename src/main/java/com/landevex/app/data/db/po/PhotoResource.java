package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.PhotoResourceDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "PhotoResource" table, persisted through PhotoResourceDao; fields in the DAO's column order.
 */
public class PhotoResource {
    public long id;
    public long postId;
    public String resourceUrl;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient PhotoResourceDao myDao;
    private transient DaoSession daoSession;

    public PhotoResource(long id, long postId, String resourceUrl) {
        this.id = id;
        this.postId = postId;
        this.resourceUrl = resourceUrl;
    }

    public PhotoResource() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPostId() {
        return this.postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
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
        myDao = daoSession != null ? daoSession.getPhotoResourceDao() : null;
    }
}
