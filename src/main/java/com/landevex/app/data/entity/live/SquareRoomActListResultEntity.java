/*
 * One page of square room-activity entries, with context and hasMore for fetching more.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class SquareRoomActListResultEntity {
    public List<SquareRoomActEntity> list;
    public String context;
    public boolean hasMore;
}
