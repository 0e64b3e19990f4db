/*
 * Holds a user profile summary with follow counts, a relation code, an intimacy level and
 * historyIncome.
 */
package com.landevex.app.data.entity;

public class UserSomeInfoEntity {

    /**
     * Values for relations; because an unset int defaults to 0, a relations value never assigned
     * reads as NOT_FOLLOW.
     */
    public static final int NOT_FOLLOW = 0;
    public static final int HAS_FOLLOW = 1;
    public static final int FOLLOW_EACHOTHER = 2;

    public long uid;

    public long level;

    public String nickName;

    public String avatarUrl;

    public String school;

    public int sex;

    public String sign;

    public long followCount;

    public long followerCount;

    public long recentlyPostId;

    /**
     * 0-未关注，1-已关注，2-互相关注
     */
    public int relations;

    public long identity;

    /**
     * Setting 0 here matches the int default, so an unset level and level zero cannot be told
     * apart.
     */
    public int intimacyLevel = 0;

    public long historyIncome;

}
