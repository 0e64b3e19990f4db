package com.landevex.app.data.entity.lottery;

public class LotteryActEntity {

    public long id;
    public long startTime;          //开始时间
    public long endTime;            //结束时间
    public String description;      //抽奖活动描述
    public String award;            //奖品
    public String awardUrl;         //奖品配图
    public String title;            //活动主题名称
    /**
     * Holds the winner's uid. The winner nickname and avatar fields describe the same user.
     */
    public long winner;             //中奖人
    public String winnerAvatarUrl;  //中奖人头像
    public String winnerNickName;   //中奖人昵称
    public String timeRangeTips;    //抽奖时间提示

}
