/*
 * Wraps the products list of RechargeEntity items, null until assigned.
 */
package com.landevex.app.data.entity;

import java.util.List;

/**
 * 充值列表
 */
public class RechargeListEntity {

    public List<RechargeEntity> products;
}
