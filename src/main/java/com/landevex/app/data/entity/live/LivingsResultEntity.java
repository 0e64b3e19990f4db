/*
 * A page of RoomEntity items plus joinRoomActs, with a hasMore flag, newestLiveId and a context
 * string.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class LivingsResultEntity {
    public List<RoomEntity> list;

    public List<RoomActEntity> joinRoomActs;

    public boolean hasMore;
    public long newestLiveId;
    public String context;
}
