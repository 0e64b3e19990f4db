package com.landevex.app.data.entity;

/**
 * 撮合成功实体类
 */

public class MatchInfoEntity {
    /**
     * Public fields with no constructor, so each reads zero or null until it is assigned.
     */
    public long otherUid;//对方id
    public String otherNickName;//对方昵称
    public String otherAvatarUrl;//对方头像
    public long remainTime;//剩余时长
    public long callId;//callid
    public String callType;
}
