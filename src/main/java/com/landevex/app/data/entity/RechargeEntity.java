/*
 * Describes one purchasable product through its id, type, tips, price, description and image
 * fields.
 */
package com.landevex.app.data.entity;

public class RechargeEntity {
    /**
     * Candidate values for productType; as Strings they must be compared with equals, not ==.
     */
    public static final String PRODUCT_TYPE_GIFTPACK = "giftPack";
    public static final String PRODUCT_TYPE_RECHARGE = "recharge";

    public String productId;
    public String productType;
    public String productDetailTips;
    public String discountTips;
    /**
     * Boxed Boolean, so it can be null besides true and false, and unboxing a null throws.
     */
    public Boolean forNewer;
    public long totalFee;
    public String description;
    public String imgUrl;
}
