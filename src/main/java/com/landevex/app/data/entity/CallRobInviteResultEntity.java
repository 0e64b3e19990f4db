/*
 * Carries the single long callIncome value returned after an invite is taken.
 */
package com.landevex.app.data.entity;

public class CallRobInviteResultEntity {
    // "callIncome": 33, // 邀约抢单成功后，返回给出的支付值
    public long callIncome;
}
