package com.landevex.app.data.entity.lottery;

public class LotteryActUserPostScoreEntity {

    public String avatarUrl;    //头像
    public String nickName;     //昵称
    public int score;           //积分
    public long uid;            //uid
    public int rank;            //排名
    /**
     * Preformatted display text, not a number to calculate with.
     */
    public String winningProbabilityStr;     //中奖率

}
