/*
 * Wraps a list of RoomEntity items under the field list.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class RelatedRoomResultEntity {
    public List<RoomEntity> list;
}
