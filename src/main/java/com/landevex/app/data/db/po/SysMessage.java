/*
 * Holds one system message row and, once bound to a DaoSession, writes itself back through that
 * session's SysMessageDao. Binding happens in __setDaoSession. After that, refresh, update and
 * delete pass this object to the DAO. An object that was never bound, or was unbound again, makes
 * each of them throw DaoException instead.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.SysMessageDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "SysMessage" table, persisted through SysMessageDao; fields in the DAO's column order.
 */
public class SysMessage {
    /**
     * The key is a boxed Long, so unlike the primitive numeric fields it can be null; the no-arg
     * constructor leaves it null and the other numbers at 0.
     */
    public Long id;
    public long uid;
    public long fromUid;
    public String fromAvatarUrl;
    public String fromNickName;
    public int type;
    public String content;
    public String clickTo;
    public String clickParams;
    public String rightShow;
    public String rightShowType;
    public long createTime;
    public int status;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient SysMessageDao myDao;
    /**
     * Set together with myDao by __setDaoSession, and cleared with it when that method gets a null
     * session.
     */
    private transient DaoSession daoSession;

    /**
     * Parameters follow the field order and are stored as given, nulls included, without checks;
     * the new object is not bound to any DAO.
     */
    public SysMessage(Long id, long uid, long fromUid, String fromAvatarUrl, String fromNickName, int type, String content, String clickTo, String clickParams, String rightShow, String rightShowType, long createTime, int status) {
        this.id = id;
        this.uid = uid;
        this.fromUid = fromUid;
        this.fromAvatarUrl = fromAvatarUrl;
        this.fromNickName = fromNickName;
        this.type = type;
        this.content = content;
        this.clickTo = clickTo;
        this.clickParams = clickParams;
        this.rightShow = rightShow;
        this.rightShowType = rightShowType;
        this.createTime = createTime;
        this.status = status;
    }

    public SysMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromAvatarUrl() {
        return this.fromAvatarUrl;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public String getFromNickName() {
        return this.fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClickTo() {
        return this.clickTo;
    }

    public void setClickTo(String clickTo) {
        this.clickTo = clickTo;
    }

    public String getClickParams() {
        return this.clickParams;
    }

    public void setClickParams(String clickParams) {
        this.clickParams = clickParams;
    }

    public String getRightShow() {
        return this.rightShow;
    }

    public void setRightShow(String rightShow) {
        this.rightShow = rightShow;
    }

    public String getRightShowType() {
        return this.rightShowType;
    }

    public void setRightShowType(String rightShowType) {
        this.rightShowType = rightShowType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
        // myDao is null until __setDaoSession binds a session, and again after it is called with
        // null; DaoException is unchecked, so callers are not forced to handle it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from its stored row, replacing any unsaved changes.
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
        // Writes every field to the row that matches this object's key.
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
        // Removes the row that matches this object's key from the table.
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the object; otherwise the DAO comes from the given session, so
        // the object follows whichever session bound it last.
        myDao = daoSession != null ? daoSession.getSysMessageDao() : null;
    }
}
