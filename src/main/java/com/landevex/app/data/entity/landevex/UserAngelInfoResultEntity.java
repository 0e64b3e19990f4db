/*
 * Pairs an AngelInfoEntity with prices: the first two prices are longs, while the two direct-buy
 * prices are floats, and they sit alongside the direct-buy product id.
 */
package com.landevex.app.data.entity.landevex;

public class UserAngelInfoResultEntity {
    public AngelInfoEntity angelInfo;
    public long sourceBuyPirce; // 原购买价格
    public long buyPirce; // 购买价格
    public float directBuySourcePirce; // 直购商品
    public float directBuyPirce; // 直购商品
    public String directBuyProductId;
}
