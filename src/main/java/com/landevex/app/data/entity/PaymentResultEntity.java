/*
 * Carries a single order id string as a public field.
 */
package com.landevex.app.data.entity;

/**
 * 支付返回信息
 */
public class PaymentResultEntity {
    public String orderId;
}
