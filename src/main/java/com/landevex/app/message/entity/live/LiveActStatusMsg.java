/*
 * Notifies a live room of a status change for one activity, given by actId, with the new actStatus
 * code and a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 活动状态
 */
public class LiveActStatusMsg extends LiveBaseMsg {

    public long actId;

    public int actStatus;

    public long pushTime;

    /**
     * This is the only toString among these message classes that prints the inherited roomId.
     */
    @Override
    public String toString() {
        return "LiveActStatusMsg{" +
                "roomId=" + roomId +
                ", actId=" + actId +
                ", actStatus=" + actStatus +
                ", pushTime=" + pushTime +
                '}';
    }
}
