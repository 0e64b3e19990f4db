/*
 * Pushes updated room and live information together, as a RoomEntity and a LiveEntity, stamped
 * with a push time.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;

/**
 * 直播间信息更新消息
 */
public class LiveUpdateMsg extends LiveBaseMsg {

    // 直播间信息
    public RoomEntity room;

    // 直播信息
    public LiveEntity live;

    // 发送时间
    public long pushTime;

    /**
     * Both entities are printed through their own toString methods.
     */
    @Override
    public String toString() {
        return "LiveUpdateMsg{" +
                "room=" + room +
                ", live=" + live +
                ", pushTime=" + pushTime +
                '}';
    }
}
