/*
 * Describes a super-VIP product through getters only; the class has no setters and no constructor
 * that takes values.
 */
package com.landevex.app.data.entity;

/**
 * 超级会员商品
 */
public class SuperVipProductEntity {

    private String title;
    private String desc;
    /**
     * price and sourcePrice are long, while the two direct-buy prices are float, so the two price
     * pairs use different number types.
     */
    private long price;
    private long sourcePrice;
    private float directBuyPirce; // 直购价格
    private float directBuySourcePirce; // 直购原价
    private String directBuyProductId;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getPrice() {
        return price;
    }

    public long getSourcePrice() {
        return sourcePrice;
    }

    public float getDirectBuyPirce() {
        return directBuyPirce;
    }

    public float getDirectBuySourcePirce() {
        return directBuySourcePirce;
    }

    public String getDirectBuyProductId() {
        return directBuyProductId;
    }
}
