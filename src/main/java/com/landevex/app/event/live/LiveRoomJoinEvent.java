/*
 * Event carrying the LiveVoiceRoomInfoVO of a joined room in a public field.
 */
package com.landevex.app.event.live;

import com.landevex.app.vo.LiveVoiceRoomInfoVO;

public class LiveRoomJoinEvent {

    public LiveVoiceRoomInfoVO roomInfo;

    public LiveRoomJoinEvent(LiveVoiceRoomInfoVO roomInfo) {
        this.roomInfo = roomInfo;
    }
}
