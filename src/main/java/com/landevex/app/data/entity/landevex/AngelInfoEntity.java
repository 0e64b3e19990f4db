/*
 * isValid looks only at remainTime: 3 gives true, while 0 or any negative value gives false;
 * expireTime plays no part.
 */
package com.landevex.app.data.entity.landevex;

public class AngelInfoEntity {
    public long expireTime; // 过期时间戳
    public long remainTime; //剩余时间 单位天
    public boolean isValid() {
        return remainTime > 0;
    }
}
