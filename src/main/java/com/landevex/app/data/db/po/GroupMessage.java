/*
 * Holds one group message record as public fields with matching getters and setters, with no logic
 * beyond persistence. refresh, update and delete forward to the GroupMessageDao that
 * __setDaoSession binds, and each throws DaoException while no DAO is bound. Setters change only
 * the in-memory copy: a change reaches the table only through update or another DAO write, and a
 * refresh before that discards it.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.GroupMessageDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "GroupMessage" table, persisted through GroupMessageDao; fields in the DAO's column order.
 */
public class GroupMessage {
    /**
     * Boxed so it can be null; the no-argument constructor leaves it null, while every primitive
     * field starts at 0 and every String at null.
     */
    public Long id;
    public long conversationId;
    public String msgId;
    public long senderUid;
    public long localUid;
    public int contentType;
    public int resourceType;
    public String resourceUrl;
    public long resourceDuration;
    public String coverUrl;
    public int resourceWidth;
    public int resourceHeight;
    public String content;
    public long createTime;
    public int unlockPrice;
    public int status;
    /**
     * Held as an int, so the setter accepts any int value; nothing in this class limits it to two
     * values.
     */
    public int hasPaid;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient GroupMessageDao myDao;
    private transient DaoSession daoSession;

    /**
     * Takes all seventeen column values in field order. Runs of same-typed parameters (senderUid
     * and localUid; contentType and resourceType; resourceWidth and resourceHeight; unlockPrice,
     * status and hasPaid) mean a swapped argument compiles and is stored without error. The result
     * is detached until __setDaoSession is called.
     */
    public GroupMessage(Long id, long conversationId, String msgId, long senderUid, long localUid, int contentType, int resourceType, String resourceUrl, long resourceDuration, String coverUrl, int resourceWidth, int resourceHeight, String content, long createTime, int unlockPrice, int status, int hasPaid) {
        this.id = id;
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.senderUid = senderUid;
        this.localUid = localUid;
        this.contentType = contentType;
        this.resourceType = resourceType;
        this.resourceUrl = resourceUrl;
        this.resourceDuration = resourceDuration;
        this.coverUrl = coverUrl;
        this.resourceWidth = resourceWidth;
        this.resourceHeight = resourceHeight;
        this.content = content;
        this.createTime = createTime;
        this.unlockPrice = unlockPrice;
        this.status = status;
        this.hasPaid = hasPaid;
    }

    /**
     * Used when fields are filled afterwards through the setters; the object stays detached until
     * __setDaoSession runs, so refresh, update and delete throw until then.
     */
    public GroupMessage() {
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

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSenderUid() {
        return this.senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public long getLocalUid() {
        return this.localUid;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getResourceDuration() {
        return this.resourceDuration;
    }

    public void setResourceDuration(long resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getResourceWidth() {
        return this.resourceWidth;
    }

    public void setResourceWidth(int resourceWidth) {
        this.resourceWidth = resourceWidth;
    }

    public int getResourceHeight() {
        return this.resourceHeight;
    }

    public void setResourceHeight(int resourceHeight) {
        this.resourceHeight = resourceHeight;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnlockPrice() {
        return this.unlockPrice;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasPaid() {
        return this.hasPaid;
    }

    public void setHasPaid(int hasPaid) {
        this.hasPaid = hasPaid;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Checked on every call rather than once, because __setDaoSession can later clear myDao by
        // receiving null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every field from the stored row with this entity's key, replacing any in-memory
        // changes made through setters since the last load or update.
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
        // Writes the current values of all seventeen fields, including any changed through
        // setters, to the row with this entity's key.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Same detached check as refresh and update, so deleting a message that was never bound
        // fails with DaoException rather than doing nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the message; passing a session fetches its GroupMessageDao and
        // replaces any earlier binding.
        myDao = daoSession != null ? daoSession.getGroupMessageDao() : null;
    }
}
