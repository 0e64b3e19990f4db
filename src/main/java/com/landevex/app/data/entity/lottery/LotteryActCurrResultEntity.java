/*
 * Wraps the current lottery activity as a single LotteryActEntity.
 */
package com.landevex.app.data.entity.lottery;

public class LotteryActCurrResultEntity {

    public LotteryActEntity lotteryAct;
}
