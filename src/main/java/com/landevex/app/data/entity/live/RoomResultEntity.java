/*
 * Bundles a room with the caller's relative identity code and an MqConfigEntity subscription
 * config.
 */
package com.landevex.app.data.entity.live;

public class RoomResultEntity {
    public RoomEntity room;
    //相对身份
    public int relativeIdentity;

    public MqConfigEntity subConfig;
}
