/*
 * Holds per-room tracking data persisted through greenDAO: the room ID, the IDs of the latest post
 * and latest activity, and two timestamps. An instance counts as attached once __setDaoSession
 * receives a non-null session and caches its RoomInfoDao. refresh, update and delete all delegate
 * to that cached DAO, and each throws DaoException while the entity is detached.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.RoomInfoDao;

import org.greenrobot.greendao.DaoException;

public class RoomInfo {
    private Long roomId; //房间ID
    private Long recentlyPostId; //该房间最近一条状态的ID
    private Long recentlyActId; //该房间最近一条活动的ID
    private long lastMissionShowTime; // 最后一次活动展示的时间
    private long updateTime; //首次或者最后一次更新的时间

    /**
     * Transient so the DAO reference is not stored as entity data; it stays null until
     * __setDaoSession attaches the entity, and refresh, update and delete each check it before
     * use.
     */
    private transient RoomInfoDao myDao;
    private transient DaoSession daoSession;

    /**
     * Builds a detached entity for a room with both recent IDs set to 0 instead of null;
     * lastMissionShowTime and updateTime keep their default 0, and a session must be attached
     * before refresh, update or delete will run.
     */
    public static RoomInfo newInstance(long roomId){
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setRecentlyActId(0L);
        roomInfo.setRecentlyPostId(0L);
        return roomInfo;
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
        // Passing a null session detaches the entity again, so later refresh, update or delete
        // calls throw DaoException.
        myDao = daoSession != null ? daoSession.getRoomInfoDao() : null;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getRecentlyActId() {
        return this.recentlyActId;
    }

    public void setRecentlyActId(Long recentlyActId) {
        this.recentlyActId = recentlyActId;
    }

    public Long getRecentlyPostId() {
        return this.recentlyPostId;
    }

    public void setRecentlyPostId(Long recentlyPostId) {
        this.recentlyPostId = recentlyPostId;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public long getLastMissionShowTime() {
      return lastMissionShowTime;
    }

    public void setLastMissionShowTime(long lastMissionShowTime) {
      this.lastMissionShowTime = lastMissionShowTime;
    }

    /**
     * Full-field constructor that sets no session, so the result is detached just like one from
     * newInstance.
     */
    public RoomInfo(Long roomId, Long recentlyPostId, Long recentlyActId,
            long lastMissionShowTime, long updateTime) {
        this.roomId = roomId;
        this.recentlyPostId = recentlyPostId;
        this.recentlyActId = recentlyActId;
        this.lastMissionShowTime = lastMissionShowTime;
        this.updateTime = updateTime;
    }

    public RoomInfo() {
    }
}
