/*
 * Wraps the activity statuses under the field ingActs.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

/**
 * 直播间活动状态列表
 */
public class RoomActStatusListEntity {
    public List<RoomActStatusEntity> ingActs;
}
