/*
 * Event naming a room and an activity to open. The constructor takes all four ids as strings and
 * converts them with MiscUtil into numeric fields, so subscribers read plain numbers.
 */
package com.landevex.app.event.live;

import com.landevex.app.util.MiscUtil;

public class GotoActEvent {
    public long roomId;
    public long actId;
    public int actType;
    public int actSubType;

    public GotoActEvent(String roomId, String actId, String actType, String actSubType) {
        this.roomId = MiscUtil.parseLong(roomId);
        this.actId = MiscUtil.parseLong(actId);
        this.actType = MiscUtil.parseInt(actType);
        this.actSubType = MiscUtil.parseInt(actSubType);
    }

    @Override
    public String toString() {
        return "GotoActEvent{" +
                "roomId=" + roomId +
                ", actId=" + actId +
                ", actType=" + actType +
                ", actSubType=" + actSubType +
                '}';
    }
}
