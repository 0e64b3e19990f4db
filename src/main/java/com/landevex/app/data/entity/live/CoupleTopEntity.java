/*
 * One ranked pair: both users' identity fields, an intimacy gain, an audience count, a pairPercent
 * held as a string, and the linked room with its living flag.
 */
package com.landevex.app.data.entity.live;

public class CoupleTopEntity {
    public long uid;
    public String nickName;
    public String avatarUrl;

    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;

    public long incrIntimacy;
    public long audienceCount;
    public String pairPercent;
    public long relatedRoomId;
    public boolean relatedRoomLiving;
}
