/*
 * Pairs call prices with a nullable control flag that decides whether call settings can be
 * changed.
 */
package com.landevex.app.data.entity;

public class CallServicesControlEntity {
    public static final int CONTROL_STATE_OPEN = 1;

    public Integer listenControl;//1:表示可以设置语音、视频通话，0或null:不可设置

    public CallServicesEntity callServices;


    public boolean isControlOpened(){
        // Null and any value other than 1 both count as closed; the null check must come first
        // because unboxing null would throw.
        return listenControl!=null &&listenControl == CONTROL_STATE_OPEN;
    }
}
