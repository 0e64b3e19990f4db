/*
 * Reports a status change for the user on the mic, given by uid.
 */
package com.landevex.app.message.entity.live;

/**
 * 麦上用户状态变化信息
 */
public class LiveMicStatusMsg extends LiveBaseMsg {

    public long uid;

    public long pushTime;

    public long status;

}
