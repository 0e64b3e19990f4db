/*
 * A followed user who is live, with identity fields and a roomId.
 */
package com.landevex.app.data.entity.live;

public class FollowLivingEntity {
    public long uid;
    public String avatarUrl;
    public String nickName;
    public long roomId;
}
