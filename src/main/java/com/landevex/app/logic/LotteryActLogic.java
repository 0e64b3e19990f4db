/*
 * Sends lottery requests: details for one activityId, the history, and lotteryActCurr with no
 * arguments, each forwarded to RestClient with results delivered on the main thread through
 * BaseLogic.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.lottery.LotteryActCurrResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActDetailResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActHistoryResultEntity;

public class LotteryActLogic extends BaseLogic{

    public LotteryActLogic(Context context) {
        super(context);
    }

    /**
     * activityId is the only argument here; the history and current requests send none, and all
     * three share this instance's subscriptions.
     */
    public void lotteryActDetail(long activityId, final LogicCallback<LotteryActDetailResultEntity> callback) {
        addSubscription(mRestClient.lotteryActDetail(activityId), callback);
    }

    public void lotteryActHistory(final LogicCallback<LotteryActHistoryResultEntity> callback) {
        addSubscription(mRestClient.lotteryActHistory(), callback);
    }

    public void lotteryActCurr(final LogicCallback<LotteryActCurrResultEntity> callback) {
        addSubscription(mRestClient.lotteryActCurr(), callback);
    }

}
