/*
 * Holds one callback record as public fields with getter and setter pairs, and lets an instance
 * bound through __setDaoSession reload, save or delete its own row via CallbackInfoDao. Apart from
 * the strings, only id and arriveTime can hold null; the other numbers and the isCallback flag are
 * primitives that default to 0 or false. Setters and direct field writes stay in memory until
 * update() is called. refresh(), update() and delete() throw DaoException while no DAO is bound.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.CallbackInfoDao;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "CallbackInfo" table, persisted through CallbackInfoDao; fields in the DAO's column order.
 */
public class CallbackInfo {
    /**
     * Boxed and null after the no-arg constructor, so getId() can return null and must not be
     * unboxed unchecked.
     */
    public Long id;
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public long toUid;
    public long callId;
    public String meidaType;
    public int mins;
    public long prePay;
    public long prePayDy;
    /**
     * Primitive boolean read through getIsCallback() rather than an is-prefixed getter; defaults
     * to false.
     */
    public boolean isCallback;
    public long pushTime;
    public String serviceType;
    public String serviceTypeTitle;
    public int reason;
    public int status;
    /**
     * Boxed, so it stays null until set, while pushTime is a primitive that reads 0 when unset.
     */
    public Long arriveTime;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient CallbackInfoDao myDao;
    private transient DaoSession daoSession;

    /**
     * Copies its 17 arguments into the same-named fields in order with no validation. prePay and
     * prePayDy, and reason and status, are same-typed neighbours, so swapping either pair still
     * compiles.
     */
    public CallbackInfo(Long id, long fromUid, String fromNickName, String fromAvatarUrl, long toUid, long callId, String meidaType, int mins, long prePay, long prePayDy, boolean isCallback, long pushTime, String serviceType, String serviceTypeTitle, int reason, int status, Long arriveTime) {
        this.id = id;
        this.fromUid = fromUid;
        this.fromNickName = fromNickName;
        this.fromAvatarUrl = fromAvatarUrl;
        this.toUid = toUid;
        this.callId = callId;
        this.meidaType = meidaType;
        this.mins = mins;
        this.prePay = prePay;
        this.prePayDy = prePayDy;
        this.isCallback = isCallback;
        this.pushTime = pushTime;
        this.serviceType = serviceType;
        this.serviceTypeTitle = serviceTypeTitle;
        this.reason = reason;
        this.status = status;
        this.arriveTime = arriveTime;
    }

    /**
     * Leaves id, arriveTime and the strings null, the primitives 0 or false, and the DAO unbound.
     */
    public CallbackInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNickName() {
        return this.fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromAvatarUrl() {
        return this.fromAvatarUrl;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public long getToUid() {
        return this.toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public long getCallId() {
        return this.callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public String getMeidaType() {
        return this.meidaType;
    }

    public void setMeidaType(String meidaType) {
        this.meidaType = meidaType;
    }

    public int getMins() {
        return this.mins;
    }

    public void setMins(int mins) {
        this.mins = mins;
    }

    public long getPrePay() {
        return this.prePay;
    }

    public void setPrePay(long prePay) {
        this.prePay = prePay;
    }

    public long getPrePayDy() {
        return this.prePayDy;
    }

    public void setPrePayDy(long prePayDy) {
        this.prePayDy = prePayDy;
    }

    public boolean getIsCallback() {
        return this.isCallback;
    }

    public void setIsCallback(boolean isCallback) {
        this.isCallback = isCallback;
    }

    public long getPushTime() {
        return this.pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeTitle() {
        return this.serviceTypeTitle;
    }

    public void setServiceTypeTitle(String serviceTypeTitle) {
        this.serviceTypeTitle = serviceTypeTitle;
    }

    public int getReason() {
        return this.reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getArriveTime() {
        return this.arriveTime;
    }

    public void setArriveTime(Long arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Fails fast with DaoException rather than a NullPointerException when no session has been
        // bound.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Replaces the in-memory field values with the stored row, discarding edits not yet saved.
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
        // Persists the current values of all fields, including any set directly on the public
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
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so the DAO calls above throw again until a non-null session
        // is passed.
        myDao = daoSession != null ? daoSession.getCallbackInfoDao() : null;
    }
}
