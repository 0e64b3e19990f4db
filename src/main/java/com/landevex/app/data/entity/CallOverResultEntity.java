/*
 * Result returned when a call ends: the amount paid, the income, the gift and call income totals,
 * and income details for each gift.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class CallOverResultEntity {
    // payout 扣款金额/收益
    //        "income":20
    public long payout;
    public long income;
    public long totalGiftIncome;
    public long totalCallIncome;
    public List<GiftIncomeDetailEntity> giftIncomeDetails;

    @Override
    public String toString() {
        // Prints only payout and income; the totals and gift details are left out.
        return "CallOverResultEntity{" +
                "payout=" + payout +
                ", income=" + income +
                '}';
    }
}
