package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.RoomInfo;

public class RoomInfoRepository extends BaseDao<RoomInfo> {

    /**
     * The stored record of the room, or null when there is none.
     */
    public RoomInfo get(long roomId) {
        return this.queryByKey(roomId, RoomInfo.class);
    }
}
