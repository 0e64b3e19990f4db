/*
 * Holds the client-side state of one voice room, online karaoke room or live stream: the live and
 * room entities, the MQTT config, the audience list, the host income and the current user's role.
 * The update methods copy fields from server results into this object. The getters then derive ids
 * and return 0 or null instead of throwing when live or room is absent. Role is not set by the
 * update methods, so decideRole must run after live is filled in, or role stays ROLE_AUDIENCE.
 * Deputy hosts are kept in live.deputyHostList, so deputy lookups, additions and removals do
 * nothing or return empty results while live is null.
 */
package com.landevex.app.vo;

import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.live.LiveDeputyEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间、线上K歌房间、直播间的数据
 *
 */

public class LiveVoiceRoomInfoVO implements Serializable {

    private final static String LOG_TAG = "[LiveVoiceRoomInfoVO]";

    public final static int ROLE_HOST = 1;//主播，是自己开的语音房间、直播间
    public final static int ROLE_DEPUTY_HOST = 2;//副主播
    public final static int ROLE_AUDIENCE = 3;//听众，非主播，非副主播

    public final static int JOIN_TYPE_NORMAL = 1;//正常加入
    public final static int JOIN_TYPE_RETURN = 2;//断线重连或二次进入
    public final static int JOIN_TYPE_SHARE = 3;//分享页面过来的

    public int role = ROLE_AUDIENCE;// 默认为听众，等后面拿到直播信息再判断
    public LiveEntity live;// 直播信息
    /**
     * Private, unlike live. It is set only through updateFromRoom or the two-argument
     * updateFromLive and read through getRoom or the id getters.
     */
    private RoomEntity room;// 房间信息
    public MqConfigEntity subConfig;// Mqtt配置信息
    public List<UserSimpleInfoEntity> members;// 观众用户信息列表
    /**
     * Replaced outright by both updateFromLive methods and raised by addHostIncome. updateFromRoom
     * leaves it unchanged.
     */
    public long hostIncome;// 主播收益

    public int isReturn = 0;
    public long liveIdFromShare = 0;// 从分享页面进入的，如果不为0就是liveId
    /**
     * Overwritten by every update method from its result entity.
     */
    public long relativeIdentity = 0;// 与我的关系

    /**
     * Plain long addition, so a negative amount lowers the total. For example, hostIncome 100 plus
     * maoDou 25 gives 125.
     */
    public void addHostIncome(long maoDou) {
        hostIncome += maoDou;
    }

    /**
     * Only ever picks host or audience and never assigns ROLE_DEPUTY_HOST. A null live also resets
     * role to audience, so call this after updateFromLive.
     */
    public void decideRole(long myUid) {
        if (live != null && live.uid == myUid) {
            // 我是主播
            role = ROLE_HOST;
        } else {
            // 我是听众
            role = ROLE_AUDIENCE;
        }
    }

    /**
     * Turns the live id into a string, so live.id 12345 gives "12345". It returns null when no
     * live is loaded, so callers must check.
     */
    public String getChannel() {
        if (live != null) {
            return String.valueOf(this.live.id);
        }
        return null;
    }

    /**
     * 0 stands for "no live loaded".
     */
    public long getLiveId() {
        if (live != null) {
            return this.live.id;
        }
        return 0;
    }

    public RoomEntity getRoom() {
        return room;
    }

    /**
     * Prefers the room id carried by the live entity over the room entity's own id, and treats a
     * non-positive value in either as missing. For example, live.roomId 0 with room.id 88 gives
     * 88, while live.roomId 5 gives 5 whatever room holds.
     */
    public long getRoomId() {
        if (live != null && live.roomId > 0) {
            return live.roomId;
        }
        if (room != null && room.id > 0) {
            return room.id;
        }
        return 0;
    }

    /**
     * Read only from the room entity, and zero or negative values come back as 0.
     */
    public long getBaseRoomId() {
        if (room != null && room.baseRoomId > 0) {
            return room.baseRoomId;
        }
        return 0;
    }

    /**
     * Unlike getBaseRoomId, this returns room.actId as it is, including zero or negative values,
     * whenever room is set.
     */
    public long getActId() {
        if (room != null) {
            return room.actId;
        }
        return 0;
    }

    /**
     * Ignored when live is null, because the list belongs to live. The list is created on first
     * use. Uids are not checked, so adding the same deputy twice leaves two entries.
     */
    public void addDeputyHost(LiveDeputyEntity deputyHost) {
        if (live == null || deputyHost == null) {
            return;
        }
        if (live.deputyHostList == null) {
            live.deputyHostList = new ArrayList<>();
        }
        live.deputyHostList.add(deputyHost);
    }

    /**
     * Linear scan that returns the first entry with this uid, or null. The empty checks keep it
     * from iterating a null list.
     */
    public LiveDeputyEntity findDeputyHostInfo(long uid) {
        if (live == null || live.deputyHostList == null || live.deputyHostList.size() == 0) {
            return null;
        }
        for (LiveDeputyEntity deputyInfo : live.deputyHostList) {
            if (deputyInfo.uid == uid) {
                return deputyInfo;
            }
        }
        return null;
    }

    /**
     * Index 0 of the list, which is the oldest entry for deputies added through addDeputyHost,
     * since add appends to the end.
     */
    public LiveDeputyEntity getFirstDeputyHostInfo() {
        if (live == null || live.deputyHostList == null || live.deputyHostList.size() == 0) {
            return null;
        }
        return live.deputyHostList.get(0);
    }

    /**
     * Returns 0L when there is no deputy, the same "missing" value the id getters use.
     */
    public long getFirstDeputyHostUid() {
        if (live == null || live.deputyHostList == null || live.deputyHostList.size() == 0) {
            return 0L;
        }
        return live.deputyHostList.get(0).uid;
    }

    /**
     * Same scan as findDeputyHostInfo, reduced to a yes or no answer.
     */
    public boolean containDeputyHostUid(long hostUid) {
        if (live == null || live.deputyHostList == null || live.deputyHostList.size() == 0) {
            return false;
        }
        for (LiveDeputyEntity deputyInfo : live.deputyHostList) {
            if (deputyInfo.uid == hostUid) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the host or any deputy host. Plain audience members in members do not count here;
     * containRoomMember checks those.
     */
    public boolean isOnlineUser(long uid) {
        if (live != null && live.uid == uid) {
            return true;
        }
        if (containDeputyHostUid(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Searches only members, not the host or the deputies.
     */
    public boolean containRoomMember(long uid) {
        if (members == null || members.size() == 0) {
            return false;
        }
        for (UserSimpleInfoEntity userInfo : members) {
            if (userInfo.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first matching entry and returns it, or returns null when there is none.
     * The removal happens after the for-each loop because removing inside it would throw
     * ConcurrentModificationException. Any later duplicates of the same uid stay in the list.
     */
    public LiveDeputyEntity clearDeputyHost(long myUid) {
        if (live == null || live.deputyHostList == null || live.deputyHostList.size() == 0) {
            return null;
        }
        LiveDeputyEntity clearInfo = null;
        for (LiveDeputyEntity deputyInfo : live.deputyHostList) {
            if (deputyInfo.uid == myUid) {
                clearInfo = deputyInfo;
                break;
            }
        }
        if (clearInfo != null) {
            live.deputyHostList.remove(clearInfo);
        }
        return clearInfo;
    }

    /**
     * Same scan-then-remove pattern as clearDeputyHost, applied to members.
     */
    public UserSimpleInfoEntity clearRoomMember(long uid) {
        if (members == null || members.size() == 0) {
            return null;
        }
        UserSimpleInfoEntity clearInfo = null;
        for (UserSimpleInfoEntity userInfo : members) {
            if (userInfo.uid == uid) {
                clearInfo = userInfo;
                break;
            }
        }
        if (clearInfo != null) {
            members.remove(clearInfo);
        }
        return clearInfo;
    }

    /**
     * Replaces room, subConfig and relativeIdentity but keeps live, hostIncome and role. entity
     * must not be null, because its fields are read directly.
     */
    public void updateFromRoom(RoomResultEntity entity) {
        Logger.d3(LOG_TAG, "entity=" + entity);
        this.room = entity.room;
        this.subConfig = entity.subConfig;
        this.relativeIdentity = entity.relativeIdentity;
    }

    /**
     * Replaces live, subConfig, hostIncome and relativeIdentity outright, which discards any
     * income added through addHostIncome, and keeps room. Role is not worked out again, so follow
     * with decideRole.
     */
    public void updateFromLive(LiveResultEntity entity) {
        this.live = entity.live;
        this.subConfig = entity.subConfig;
        this.hostIncome = entity.hostIncome;
        this.relativeIdentity = entity.relativeIdentity;
    }

    /**
     * Same as the one-argument version, but it also swaps in roomInfo when one is given. A null
     * roomInfo keeps the current room instead of clearing it.
     */
    public void updateFromLive(RoomEntity roomInfo, LiveResultEntity entity) {
        Logger.d3(LOG_TAG, "roomInfo=" + roomInfo);
        if (roomInfo != null) {
            this.room = roomInfo;
        }
        this.live = entity.live;
        this.subConfig = entity.subConfig;
        this.hostIncome = entity.hostIncome;
        this.relativeIdentity = entity.relativeIdentity;
    }

    /**
     * Leaves out members, isReturn, liveIdFromShare and relativeIdentity.
     */
    @Override
    public String toString() {
        return "LiveVoiceRoomInfoVO{" +
                "role=" + role +
                ", live=" + live +
                ", room=" + room +
                ", subConfig=" + subConfig +
                ", hostIncome=" + hostIncome +
                '}';
    }

    /**
     * Builds new UserSimpleInfoEntity copies of the host and then of each deputy in list order, so
     * changing the result does not change live. It returns an empty list, never null, when live is
     * null.
     */
    public List<UserSimpleInfoEntity> getOnlineUsers() {
        List<UserSimpleInfoEntity> onlineUsers = new ArrayList<>();
        if (null == live) {
            return onlineUsers;
        }
        // A uid of 0 or below means no host, so the host entry is skipped but the deputies are
        // still added.
        if (live.uid > 0) {
            UserSimpleInfoEntity hostUserEntity = new UserSimpleInfoEntity();
            hostUserEntity.uid = live.uid;
            hostUserEntity.nickName = live.nickName;
            hostUserEntity.avatarUrl = live.avatarUrl;
            onlineUsers.add(hostUserEntity);
        }
        if (live.deputyHostList != null && live.deputyHostList.size() > 0) {
            UserSimpleInfoEntity userEntity;
            for (LiveDeputyEntity deputyEntity : live.deputyHostList) {
                userEntity = new UserSimpleInfoEntity();
                userEntity.uid = deputyEntity.uid;
                userEntity.nickName = deputyEntity.nickName;
                userEntity.avatarUrl = deputyEntity.avatarUrl;
                onlineUsers.add(userEntity);
            }
        }
        return onlineUsers;
    }

}
