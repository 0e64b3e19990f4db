/*
 * Signals that the host has ended the broadcast, carrying the closed live's LiveEntity and a push
 * time.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.data.entity.live.LiveEntity;

/**
 * 主播下播消息
 */
public class LiveCloseMsg extends LiveBaseMsg {

    public long pushTime;

    public LiveEntity live;

    /**
     * The live field is printed through LiveEntity's own toString.
     */
    @Override
    public String toString() {
        return "LiveCloseMsg{" +
                "live=" + live +
                ", pushTime=" + pushTime +
                '}';
    }
}
