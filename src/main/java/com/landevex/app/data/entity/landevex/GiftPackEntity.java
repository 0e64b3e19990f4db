/*
 * Describes a gift pack with its prices, product id and remaining time. The detail comes in two
 * forms: giftPackDetailJson as a string and giftPackDetailJsonObj as a typed item list, and this
 * class never fills the list from the string itself.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

public class GiftPackEntity {
    public String giftPackId;
    public String giftPackTitle;
    public String giftPackDesc;
    public String giftPackDetailJson;
    //安卓额外使用
    public List<GiftPackItemEntity> giftPackDetailJsonObj;
    public long sourcePrice;
    public long directBuyPrice;
    public String purchaseProductId;
    public long remainTime; //剩余时间 秒
}
