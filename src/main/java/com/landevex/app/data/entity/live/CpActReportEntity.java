/*
 * Report for a couple activity: room voice time, audience and comment counts, both partners'
 * identities, an intimacy description and a resultTipsType code.
 */
package com.landevex.app.data.entity.live;

public class CpActReportEntity {
    public long totalVoiceTimeInRoom;
    public long cpRoomAudienceCount;
    public long cpRoomCmtCount;

    public long uid;
    public String nickName;
    public String avatarUrl;

    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;

    public String cpIntimacyIncrDesc;

    public int resultTipsType;
}
