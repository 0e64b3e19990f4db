/*
 * Holds a long balance, a double mp and a long income.
 */
package com.landevex.app.data.entity;

public class WealthSimpleInfoEntity {

    public long balance;
    public double mp;
    public long income;

}
