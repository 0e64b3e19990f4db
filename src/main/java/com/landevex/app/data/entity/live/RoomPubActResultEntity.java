/*
 * Wraps the single room activity returned after publishing one.
 */
package com.landevex.app.data.entity.live;

/**
 * 直播发布活动结果
 */
public class RoomPubActResultEntity {

    public RoomActEntity roomAct;
}
