/*
 * Lottery activity detail: the activity itself, its ranking list of per-user post scores, and the
 * caller's own score entry.
 */
package com.landevex.app.data.entity.lottery;

import java.util.List;

public class LotteryActDetailResultEntity {

    public List<LotteryActUserPostScoreEntity> rankingList; //排行榜积分详情
    public LotteryActUserPostScoreEntity myPostScoreInfo;   //我自己的积分情况

    public LotteryActEntity lotteryAct;

}
