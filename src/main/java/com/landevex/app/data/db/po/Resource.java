/*
 * Holds one stored resource record as a greenDAO entity: the public fields mirror the table's
 * columns, and two constructors build a row either blank or complete. refresh, update and delete
 * forward to the ResourceDao that __setDaoSession binds. These three calls need an attached entity
 * and throw DaoException on one created with new or detached by a null session. On a blank
 * instance the primitive id, version, localVersion and type read 0, while name, resourceUrl,
 * autoDownload and dependResIds read null.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.ResourceDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Resource" table, persisted through ResourceDao; fields in the DAO's column order.
 */
public class Resource {
    public long id;
    public long version;
    public String name;
    public String resourceUrl;
    public long localVersion;
    public int type;
    /**
     * A boxed Boolean has three states: true, false and null, which is its value after the
     * no-argument constructor. Unboxing it into a boolean while it is null throws
     * NullPointerException.
     */
    public Boolean autoDownload;
    public String dependResIds;

    /**
     * Set only through __setDaoSession; null means detached, which each of the three DAO calls
     * checks first.
     */
    private transient ResourceDao myDao;
    private transient DaoSession daoSession;

    public Resource(long id, long version, String name, String resourceUrl, long localVersion, int type, Boolean autoDownload, String dependResIds) {
        this.id = id;
        this.version = version;
        this.name = name;
        this.resourceUrl = resourceUrl;
        this.localVersion = localVersion;
        this.type = type;
        this.autoDownload = autoDownload;
        this.dependResIds = dependResIds;
    }

    /**
     * Leaves every field at its default, so autoDownload stays null rather than false.
     */
    public Resource() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getLocalVersion() {
        return this.localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getAutoDownload() {
        return this.autoDownload;
    }

    public void setAutoDownload(Boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public String getDependResIds() {
        return this.dependResIds;
    }

    public void setDependResIds(String dependResIds) {
        this.dependResIds = dependResIds;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites every field with the stored row's values, discarding unsaved changes made in
        // memory.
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
        // Writes the current field values back to the row that matches this entity's key.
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
        // Passing null detaches the entity, so later refresh, update or delete calls throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getResourceDao() : null;
    }
}
