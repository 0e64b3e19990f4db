/*
 * Holds a list of boxed Integer unlock prices, null until assigned.
 */
package com.landevex.app.data.entity;

import java.util.List;

/**
 * 帖子解锁价
 */

public class PostUnlockPricesResultEntity {
    public List<Integer> unlockPrices;
}
