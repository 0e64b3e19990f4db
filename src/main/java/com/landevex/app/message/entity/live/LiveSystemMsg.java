/*
 * Carries the text content of a system notice for a live room, with a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 系统消息
 */
public class LiveSystemMsg extends LiveBaseMsg {

    public String content;

    public long pushTime;

}
