/*
 * Holds one stored piece of music as a greenDAO entity: the public fields mirror the table's
 * columns, and the two constructors build a row either blank or complete. refresh, update and
 * delete forward to the MusicDao that __setDaoSession binds. These three calls work only on an
 * attached entity, and throw DaoException on one made with new or detached by a null session. The
 * class is Serializable, but the DAO and session fields are transient, so a copy rebuilt from a
 * stream always comes back detached.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.MusicDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Music" table, persisted through MusicDao; fields in the DAO's column order.
 */
public class Music implements Serializable {
    /**
     * Boxed, so it can hold null, unlike the primitive size, duration, createTime and status,
     * which read 0 on a blank instance.
     */
    public Long musicId;
    public String name;
    public long size;
    public long duration;
    public long createTime;
    public String path;
    public String url;
    public int status;

    /**
     * Transient, so it is skipped by serialization and is null on a deserialized copy until a
     * session attaches it again.
     */
    private transient MusicDao myDao;
    private transient DaoSession daoSession;

    public Music(Long musicId, String name, long size, long duration, long createTime, String path, String url, int status) {
        this.musicId = musicId;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.createTime = createTime;
        this.path = path;
        this.url = url;
        this.status = status;
    }

    /**
     * Leaves every field at its default, null or 0, for filling through the setters.
     */
    public Music() {
    }

    public Long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        // This guard is shared by refresh, update and delete; it fails fast instead of throwing a
        // NullPointerException on the missing DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every field from the stored row, so unsaved changes made in memory are lost.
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
        // Passing null detaches the entity, so later refresh, update or delete calls throw.
        myDao = daoSession != null ? daoSession.getMusicDao() : null;
    }
}
