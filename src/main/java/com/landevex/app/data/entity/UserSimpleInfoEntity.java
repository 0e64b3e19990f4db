/*
 * Holds a user's uid, nickname, avatar, sign and a hasDone flag; it implements Serializable so
 * instances can go through Java serialization.
 */
package com.landevex.app.data.entity;

import java.io.Serializable;

/**
 * 用户实体类（简单用户信息）
 */

public class UserSimpleInfoEntity implements Serializable{

    /**
     * 用户Id
     */
    public long uid;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 用户头像
     */
    public String avatarUrl;

    /**
     * 备注 sign你的回答/你的个性签名
     */
    public String sign;

    /**
     * 是否完成
     */
    public boolean hasDone = false;

    /**
     * Leaves every field at its default: uid 0, the strings null, hasDone false.
     */
    public UserSimpleInfoEntity() {
    }

    /**
     * Sets only the three identity fields; sign stays null and hasDone stays false.
     */
    public UserSimpleInfoEntity(long uid, String nickName, String avatarUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }


}
