/*
 * Holds one RMB amount as a double behind a getter and setter, starting at 0.
 */
package com.landevex.app.data.entity;

public class ExchangeEntity {
    private double rmb;

    public ExchangeEntity(){

    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

}
