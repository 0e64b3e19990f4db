/*
 * Plain mutable holder for a gift package offer; its prices and remainTime are boxed, so each may
 * be null.
 */
package com.landevex.app.vo;

import com.landevex.app.data.db.po.GiftPkg;

import java.util.List;

public class GiftLuckVO {
    public List<GiftPkg> gifts;
    public String packageId;
    public String title;
    public String desc;
    public String opportunity;
    public Long sourcePrice;
    public Long directBuyPrice;
    public Long remainTime;
}
