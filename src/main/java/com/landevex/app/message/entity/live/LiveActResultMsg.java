/*
 * Carries the result of an activity pushed into a live room: the activity id, title, description
 * and push time, plus the list of paired results, on top of the room fields from LiveBaseMsg.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.data.entity.live.LiveCpPairEntity;

import java.util.List;

public class LiveActResultMsg extends LiveBaseMsg {

    public long actId;

    public String actTitle;

    public String actDescription;

    public long pushTime;

    public List<LiveCpPairEntity> pairResult;

    /**
     * Leaves out pairResult and the inherited msgId, roomId and liveId, so a logged result shows
     * no pairing data.
     */
    @Override
    public String toString() {
        return "LiveActResultMsg{" +
                "actId=" + actId +
                ", actTitle='" + actTitle + '\'' +
                ", actDescription='" + actDescription + '\'' +
                ", pushTime=" + pushTime +
                '}';
    }
}
