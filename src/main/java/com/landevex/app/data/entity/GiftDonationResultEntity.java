/*
 * Wraps the gift message produced by a gift donation.
 */
package com.landevex.app.data.entity;

public class GiftDonationResultEntity {
    public GiftDonationEntity giftMsg;
}
