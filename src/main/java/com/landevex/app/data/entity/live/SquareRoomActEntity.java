/*
 * Pairs a room with its activity for one entry of a square listing.
 */
package com.landevex.app.data.entity.live;

public class SquareRoomActEntity {

    public RoomEntity room; //直播间详情
    public RoomActEntity roomAct; //直播间活动详情
}
