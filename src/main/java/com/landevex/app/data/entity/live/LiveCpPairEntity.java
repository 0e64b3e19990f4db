/*
 * A matched pair's two users and their pairPercent, held as a string.
 */
package com.landevex.app.data.entity.live;

public class LiveCpPairEntity {
    public long uid;
    public String nickName;
    public String avatarUrl;

    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;

    public String pairPercent;
}
