/*
 * Holds an int array of the selectable options used when setting invite prices.
 */
package com.landevex.app.data.entity;

public class ClientConfigEntity {
    // 邀约设置价格选项
    public int[] cpActCoupleCountSels;
}
