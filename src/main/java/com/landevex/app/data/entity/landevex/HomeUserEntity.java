/*
 * Profile summary for a user; sex and age are plain ints that default to 0, and tags stays null
 * until assigned.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

/**
 * 推荐用户
 */
public class HomeUserEntity {
    public long uid;
    public long dNo;
    public String avatarUrl;
    public String nickName;
    public List<String> tags;
    public int sex; //性别
    public int age; //年龄
    public String sign; //个性签名
}
