/*
 * Holds a list of boxed Integer unlock prices, null until assigned.
 */
package com.landevex.app.data.entity;

import java.util.List;

/**
 * 消息解锁价
 */

public class MessageUnlockPricesResultEntity {
    public List<Integer> unlockPrices;
}
