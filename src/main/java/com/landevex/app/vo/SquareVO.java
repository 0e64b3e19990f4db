/*
 * Wraps one square list item as a live stream, a room or an ad. getItemType reports which kind, so
 * a multi-type list can choose the matching layout.
 */
package com.landevex.app.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;

public class SquareVO implements MultiItemEntity {

    public static final int TYPE_LIVE = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_ROOM = 3;

    public LiveEntity liveEntity;
    public RoomEntity roomEntity;
    public ADEntity adEntity;

    public int type;

    public SquareVO(LiveEntity liveEntity) {
        this.liveEntity = liveEntity;
        this.type = TYPE_LIVE;
    }

    public SquareVO(RoomEntity roomEntity) {
        updateRoom(roomEntity);
    }

    public SquareVO(ADEntity adEntity) {
        this.adEntity = adEntity;
        this.type = TYPE_AD;
    }

    /**
     * A room whose recentlyLive has endTime 0 becomes a live item with that live as liveEntity.
     * Otherwise type becomes TYPE_ROOM, though a liveEntity set earlier stays in place. roomEntity
     * must not be null, because its field is read directly.
     */
    public void updateRoom(RoomEntity roomEntity) {
        this.roomEntity = roomEntity;
        if (roomEntity.recentlyLive != null && roomEntity.recentlyLive.endTime == 0) {
            type = TYPE_LIVE;
            liveEntity = roomEntity.recentlyLive;
        } else {
            type = TYPE_ROOM;
        }
    }

    @Override
    public int getItemType() {
        return type;
    }

}
