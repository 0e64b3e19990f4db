/*
 * Signals that the live room has been disbanded, carrying only a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 房间解散消息
 */
public class LiveRoomDisbandMsg extends LiveBaseMsg {

    public long pushTime;

}
