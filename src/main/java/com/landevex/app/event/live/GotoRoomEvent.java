/*
 * Event carrying only the numeric id of the room to go to.
 */
package com.landevex.app.event.live;

public class GotoRoomEvent {
    public long roomId;

    public GotoRoomEvent(long roomId) {
        this.roomId = roomId;
    }
}
