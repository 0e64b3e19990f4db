/*
 * One user's row in a finish list, with identity fields and a finishRate.
 */
package com.landevex.app.data.entity.live;

public class ActTaskFinishEntity {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public double finishRate;
}
