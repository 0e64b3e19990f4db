/*
 * Same shape as CallServicesControlEntity but with a primitive int flag, so an unset flag reads as
 * 0.
 */
package com.landevex.app.data.entity;

public class CallServicesResultEntity {
    public int listenControl;//1:表示可以设置语音、视频通话，0或null:不可设置

    public CallServicesEntity callServices;
}
