/*
 * Event wrapping a LiveVoiceRoomInfoVO in a public field; toString embeds the room info's own
 * string form.
 */
package com.landevex.app.event.live;

import com.landevex.app.vo.LiveVoiceRoomInfoVO;

public class LiveResumeEvent {
    public LiveVoiceRoomInfoVO roomInfo;

    public LiveResumeEvent(LiveVoiceRoomInfoVO roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public String toString() {
        return "LiveResumeEvent{" +
                "roomInfo=" + roomInfo +
                '}';
    }
}
