/*
 * Holds a list of SuperVipProductEntity items, one SuperVipEntity and a long coin value, each
 * reached through a getter and setter pair.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class SuperVipInfoEntity {

    private List<SuperVipProductEntity> svips;
    private SuperVipEntity mySvip;
    /**
     * Reads as 0 from getCoin until setCoin is called.
     */
    private long coin;//钻石

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here.
     */
    public List<SuperVipProductEntity> getSvips() {
        return svips;
    }

    /**
     * Keeps the caller's list reference as is, without copying it.
     */
    public void setSvips(List<SuperVipProductEntity> svips) {
        this.svips = svips;
    }

    public SuperVipEntity getMySvip() {
        return mySvip;
    }

    public void setMySvip(SuperVipEntity mySvip) {
        this.mySvip = mySvip;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
