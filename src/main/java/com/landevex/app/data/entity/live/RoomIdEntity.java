/*
 * Single-field holder carrying the numeric id of a room.
 */
package com.landevex.app.data.entity.live;

public class RoomIdEntity {
    public long roomId;
}
