/*
 * Holds one gift pack record as public fields with matching getters and setters. It adds one
 * derived value: getRealRemainTime turns the stored remainTime into a live countdown by
 * subtracting the time elapsed since startTime on the device clock. refresh, update and delete
 * forward to the GiftPackDao that __setDaoSession binds, and each throws DaoException while none
 * is bound. Setters change only the in-memory copy, so a changed field reaches the table only
 * through update or another DAO write.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.GiftPackDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "GiftPack" table, persisted through GiftPackDao; fields in the DAO's column order.
 */
public class GiftPack {
    /**
     * Boxed so it can hold null, which the no-argument constructor leaves in place; the primitive
     * fields below start at 0 instead.
     */
    public Long id;
    public long uid;
    public int status;
    /**
     * getRealRemainTime subtracts this from System.currentTimeMillis, so it must be an epoch time
     * in milliseconds, and remainTime must be a length in milliseconds, for the countdown to be
     * right.
     */
    public long startTime;
    public String giftPackId;
    public String giftPackTitle;
    public String giftPackDesc;
    public long remainTime;
    public long sourcePrice;
    public long directBuyPrice;
    public String purchaseProductId;
    public String detailJson;
    public String opportunity;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient GiftPackDao myDao;
    private transient DaoSession daoSession;

    /**
     * Takes every column value in field order; startTime, remainTime, sourcePrice and
     * directBuyPrice are all long, so swapping two of them compiles and is stored without error.
     * The new object is detached until __setDaoSession is called.
     */
    public GiftPack(Long id, long uid, int status, long startTime, String giftPackId, String giftPackTitle, String giftPackDesc, long remainTime, long sourcePrice, long directBuyPrice, String purchaseProductId, String detailJson, String opportunity) {
        this.id = id;
        this.uid = uid;
        this.status = status;
        this.startTime = startTime;
        this.giftPackId = giftPackId;
        this.giftPackTitle = giftPackTitle;
        this.giftPackDesc = giftPackDesc;
        this.remainTime = remainTime;
        this.sourcePrice = sourcePrice;
        this.directBuyPrice = directBuyPrice;
        this.purchaseProductId = purchaseProductId;
        this.detailJson = detailJson;
        this.opportunity = opportunity;
    }

    /**
     * Leaves id and every String null and every number 0; with startTime 0 the elapsed time is the
     * whole epoch, so getRealRemainTime returns 0 for any ordinary remainTime.
     */
    public GiftPack() {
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

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getGiftPackId() {
        return this.giftPackId;
    }

    public void setGiftPackId(String giftPackId) {
        this.giftPackId = giftPackId;
    }

    public String getGiftPackTitle() {
        return this.giftPackTitle;
    }

    public void setGiftPackTitle(String giftPackTitle) {
        this.giftPackTitle = giftPackTitle;
    }

    public String getGiftPackDesc() {
        return this.giftPackDesc;
    }

    public void setGiftPackDesc(String giftPackDesc) {
        this.giftPackDesc = giftPackDesc;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getSourcePrice() {
        return this.sourcePrice;
    }

    public void setSourcePrice(long sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public long getDirectBuyPrice() {
        return this.directBuyPrice;
    }

    public void setDirectBuyPrice(long directBuyPrice) {
        this.directBuyPrice = directBuyPrice;
    }

    public String getPurchaseProductId() {
        return this.purchaseProductId;
    }

    public void setPurchaseProductId(String purchaseProductId) {
        this.purchaseProductId = purchaseProductId;
    }

    public String getDetailJson() {
        return this.detailJson;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    public String getOpportunity() {
        return this.opportunity;
    }

    public void setOpportunity(String opportunity) {
        this.opportunity = opportunity;
    }

    /**
     * remainTime counted from startTime, the client time the pack was received; never below 0.
     */
    public long getRealRemainTime() {
        // Milliseconds elapsed since startTime; negative if the device clock now reads earlier
        // than startTime, which makes the result larger than remainTime.
        long time = System.currentTimeMillis() - startTime;
        // Example: startTime 1,000,000, now 1,030,000 and remainTime 60,000 give elapsed 30,000
        // and a result of 30,000; at now 1,100,000 the difference is -40,000 and Math.max clamps
        // it to 0.
        return Math.max(0, remainTime - time);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Checked on every call, because __setDaoSession can set myDao back to null at any time.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the stored row with this entity's key, replacing values changed
        // through setters but not yet written with update.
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
        // A null session also clears myDao and detaches the pack; a non-null one replaces any
        // earlier binding.
        myDao = daoSession != null ? daoSession.getGiftPackDao() : null;
    }
}
