/*
 * Usage state of an item: whether in use, expiry time and remaining count.
 */
package com.landevex.app.data.entity.mp;

public class MpUsingInfoEntity {

    public boolean using; //是否使用中
    public long expireTime = 0L;//过期时间
    public long remainingNum; //剩余次数
}
