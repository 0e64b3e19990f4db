/*
 * Holds a user's super-VIP data; of its six fields, only type and remainTime have getters.
 */
package com.landevex.app.data.entity;

/**
 * 用户的超级会员信息。字段与本地表 AccountSuperVip 同名, 由 ObjectCopyUtil 复制过去。
 */
public class SuperVipEntity {

    private long uid;
    private String type;
    private String title;
    private long remainTime; // 剩余毫秒数
    private long expireTime;
    private int status;

    public String getType() {
        return type;
    }

    public long getRemainTime() {
        return remainTime;
    }
}
