/*
 * Holds two long balances, coin and gem, behind getters and setters; both start at 0 when built
 * with the no-argument constructor.
 */
package com.landevex.app.data.entity;

public class AccountWealthEntity {
    private long coin;
    private long gem;

    public AccountWealthEntity(){

    }

    public long getCoin() {
        return coin;
    }

    public long getGem() {
        return gem;
    }

    public void setGem(long gem) {
        this.gem = gem;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

}
