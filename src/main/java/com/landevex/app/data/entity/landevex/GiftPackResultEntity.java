/*
 * Wraps one GiftPackEntity, which stays null until assigned.
 */
package com.landevex.app.data.entity.landevex;

public class GiftPackResultEntity {
    public GiftPackEntity giftPack;
}
