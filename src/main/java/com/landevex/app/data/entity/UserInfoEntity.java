/*
 * Holds a user profile as public fields, with int constants for the sex and status codes.
 */
package com.landevex.app.data.entity;

public class UserInfoEntity {

    /**
     * Values for sex: boy is 1 and girl is 0, so an unset sex, which defaults to 0, reads as girl
     * rather than unknown (-1).
     */
    public static final int SEX_UNKNOWN = -1;
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 0;
    /**
     * Values for status; status is a boxed Integer, so check it for null before comparing with
     * these, since unboxing null throws.
     */
    public static final int STATUS_IMPERFECT = 0;
    public static final int STATUS_NORMAL = 1;

    public long uid;
    public String userName;
    public String nickName;
    public String avatarUrl;
    public int sex;
    public String sign;
    public SuperVipEntity superVip;
    public int topicCount;
    public String backgroundImgUrl;
    public String voiceSignUrl;
    public long voiceSignDuration;
    public String city;
    public String province;
    public long level;
    /**
     * 省份:四川，地区：成都
     * school：四川大学
     * wechat：1-（showWechat接口返回的）
     */
    public String school;
    public String wechat;
    public int relationship;//与当前用户的关系 1 关注他 2 互相关注
    public long identity;//头像身份认证详情 单独出来的 4肖像权认证 5动漫脸谱认证 6 LOL认证 7 回避证
    public String mobile;
    public boolean online;
    public long dNo;
    public Integer status;
    /**
     * These counts are boxed Integers and stay null when not set; using them as int without a null
     * check throws NullPointerException.
     */
    public Integer followersCount;//粉丝数
    public Integer followsCount;//关注数
    public Integer likedCount;//访客数
    public Integer likesCount;//获赞数
    /**
     * Boxed Long, so it can be null, which is distinct from a value of zero.
     */
    public Long birthday;//出生日期(精确到毫秒)
}
