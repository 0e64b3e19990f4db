/*
 * A list of RoomEntity items and a hasNew flag.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class RefreshLivingsResultEntity {
    public List<RoomEntity> list;
    public boolean hasNew;
}
