/*
 * Event carrying the id of the room whose member list changed.
 */
package com.landevex.app.event.live;

public class RoomMemberListChangedEvent {
    public long roomId;

    public RoomMemberListChangedEvent(long roomId) {
        this.roomId = roomId;
    }
}
