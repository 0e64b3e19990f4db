/*
 * Item type names for the points mall: which types may be sold, and which are used up by count
 * rather than switched on or off.
 */
package com.landevex.app.config;

import com.landevex.app.controller.MpUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 积分商城道具类型
 */
public class MpConstant {

    /**
     * 按张计数的道具卡
     */
    public static final String MP_ITEM_TYPE_SEND_IMG_IN_ROOM_CARD = "mpSendImgInRoomCard";
    public static final String MP_ITEM_TYPE_POP_CARD = "popCard";

    /**
     * 目前允许售卖的类型
     */
    public static final Set<String> availableTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            MpUtil.MP_ITEM_TYPE_LEVEL_TAG,
            MpUtil.MP_ITEM_TYPE_PUB_SCREEN_TEXT_COLOR,
            MpUtil.MP_ITEM_TYPE_JOIN_ROOM_ANIMATION,
            MP_ITEM_TYPE_SEND_IMG_IN_ROOM_CARD,
            MP_ITEM_TYPE_POP_CARD)));

    /**
     * 按剩余张数使用(兑换即加张数), 而不是按开关使用
     */
    public static boolean isCountableType(String type) {
        // The constant comes first in each comparison, so a null type gives false; both countable
        // types are also in availableTypes.
        return MP_ITEM_TYPE_SEND_IMG_IN_ROOM_CARD.equals(type) || MP_ITEM_TYPE_POP_CARD.equals(type);
    }
}
