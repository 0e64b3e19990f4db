/*
 * Holds a withdrawal description and a long rate behind getters and setters.
 */
package com.landevex.app.data.entity;

public class WithdrawDescEntity {
    private String withdrawalsDescr;
    /**
     * A long, so it cannot hold a fractional rate; it reads 0 until set.
     */
    private long withdrawalsRate;

    /**
     * Returns null if setWithdrawalsDescr was never called.
     */
    public String getWithdrawalsDescr() {
        return withdrawalsDescr;
    }

    public long getWithdrawalsRate() {
        return withdrawalsRate;
    }

    public void setWithdrawalsRate(long withdrawalsRate) {
        this.withdrawalsRate = withdrawalsRate;
    }

    public void setWithdrawalsDescr(String withdrawalsDescr) {
        this.withdrawalsDescr = withdrawalsDescr;
    }
}
