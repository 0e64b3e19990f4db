/*
 * Signals the host going live, with the real audience count and an encrypt flag.
 */
package com.landevex.app.message.entity.live;

/**
 * 主播上线
 */
public class LiveStartMsg extends LiveBaseMsg {

    public long uid;

    public long pushTime;

    public long realAudienceCount;

    public boolean encrypt;

}
