/*
 * Pairs an integer price with a tips string, both set at construction.
 */
package com.landevex.app.vo;

public class PriceItemVO {

    public int price;
    public String tips;

    public PriceItemVO(int price, String tips) {
        this.price = price;
        this.tips = tips;
    }

}
