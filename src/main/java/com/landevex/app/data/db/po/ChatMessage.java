/*
 * Holds one chat message as public fields with getter and setter pairs, plus isLock(), the one
 * method that computes a result from a field instead of returning it as stored. isLock() reads
 * unlockPrice alone, so a message counts as locked for any price of zero or more. id, identity and
 * relativeIdentity are the only nullable numbers; the rest are primitives that default to 0 or
 * false. An instance bound through __setDaoSession can reload, save or delete its row via
 * ChatMessageDao; before binding, those calls throw DaoException.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.ChatMessageDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "ChatMessage" table, persisted through ChatMessageDao; fields in the DAO's column order.
 */
public class ChatMessage {
    /**
     * Boxed, so it is null after the no-arg constructor and getId() must be null-checked before
     * unboxing.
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
    public String resourceName;
    public int resourceCount;
    public String content;
    public long createTime;
    /**
     * Read by isLock(): zero and positive prices count as locked and negatives as unlocked; the
     * setter accepts any int.
     */
    public int unlockPrice;
    public boolean randomMsg;
    public int status;
    /**
     * An int rather than a boolean, and nothing in this class restricts its range.
     */
    public int hasPaid;
    /**
     * Nullable like relativeIdentity below; both stay null unless set.
     */
    public Long identity;
    public Long relativeIdentity;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient ChatMessageDao myDao;
    private transient DaoSession daoSession;

    /**
     * Copies the 22 arguments into the same-named fields without checks. resourceWidth and
     * resourceHeight, and status and hasPaid, are adjacent ints, so swapping either pair still
     * compiles and silently stores wrong values.
     */
    public ChatMessage(Long id, long conversationId, String msgId, long senderUid, long localUid, int contentType, int resourceType, String resourceUrl, long resourceDuration, String coverUrl, int resourceWidth, int resourceHeight, String resourceName, int resourceCount, String content, long createTime, int unlockPrice, boolean randomMsg, int status, int hasPaid, Long identity, Long relativeIdentity) {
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
        this.resourceName = resourceName;
        this.resourceCount = resourceCount;
        this.content = content;
        this.createTime = createTime;
        this.unlockPrice = unlockPrice;
        this.randomMsg = randomMsg;
        this.status = status;
        this.hasPaid = hasPaid;
        this.identity = identity;
        this.relativeIdentity = relativeIdentity;
    }

    /**
     * Leaves unlockPrice at 0, so a message built this way reports isLock() as true until a
     * negative price is set.
     */
    public ChatMessage() {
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

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceCount() {
        return this.resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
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

    public boolean getRandomMsg() {
        return this.randomMsg;
    }

    public void setRandomMsg(boolean randomMsg) {
        this.randomMsg = randomMsg;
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
     * A message is locked (paid to open) unless it carries the price -1 of a free message.
     */
    public boolean isLock() {
        // Compares with 0, not with -1: unlockPrice 0 gives true, 5 gives true, -1 gives false and
        // -3 also gives false.
        return unlockPrice >= 0;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Throws DaoException with a clear message instead of a NullPointerException from myDao
        // when no session is bound.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Replaces the in-memory field values with the stored row, so unsaved changes, including a
        // new unlockPrice, are lost.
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
        // Saves all current field values, whether set through setters or written to the public
        // fields.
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
        // Deletes the stored row; this method leaves this object's fields as they were.
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so the DaoException checks above apply again.
        myDao = daoSession != null ? daoSession.getChatMessageDao() : null;
    }
}
