/*
 * Looks up which item of a given type is in use in a list of user items; the constants are the
 * type strings callers pass in.
 */
package com.landevex.app.controller;

import android.support.annotation.Nullable;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

public class MpUtil {

    public static final String MP_ITEM_TYPE_LEVEL_TAG = "levelTag";

    public static final String MP_ITEM_TYPE_PUB_SCREEN_TEXT_COLOR = "pubScreenTextColor";

    public static final String MP_ITEM_TYPE_JOIN_ROOM_ANIMATION = "joinRoomAnimation";

    @Nullable
    public static MpItemEntity getInUseMpItem(List<MpItemEntity> mpItemEntityList, String type) {
        // Returns null for a null or empty list or an empty type; otherwise the first item whose
        // type equals the argument wins, so later duplicates are never returned.
        if (mpItemEntityList == null || mpItemEntityList.size() == 0 || StringUtils.isEmpty(type)) {
            return null;
        }
        for (MpItemEntity itemEntity : mpItemEntityList) {
            if (type.equals(itemEntity.type)) {
                return itemEntity;
            }
        }
        return null;
    }
}
