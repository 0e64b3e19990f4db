/*
 * Payload of balance, income and other wealth increments for a uid, tagged with a business type
 * and related id.
 */
package com.landevex.app.message.entity;

public class WealthChangeMsg {
    public long uid;
    public String bizType;
    public long relatedId;
    public long incrBalance;
    public long incrIncome;
    public long incrDd;
    public long incrDy;
}
