/*
 * Income from one gift type: the gift itself, how many were received, and the income they earned.
 */
package com.landevex.app.data.entity;

public class GiftIncomeDetailEntity {
    public GiftEntity gift;
    public long giftCount;
    public long giftIncome;
}
