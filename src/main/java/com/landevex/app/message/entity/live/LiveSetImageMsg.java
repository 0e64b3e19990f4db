/*
 * Sets the live room's background image to imgUrl, with a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 设置直播间背景
 */
public class LiveSetImageMsg extends LiveBaseMsg {

    public long pushTime;

    public String imgUrl;

}
