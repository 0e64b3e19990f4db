/*
 * Carries a single int count, which is 0 when unset.
 */
package com.landevex.app.data.entity.landevex;

public class PropCountResultEntity {
    public int count; // 道具数量
}
