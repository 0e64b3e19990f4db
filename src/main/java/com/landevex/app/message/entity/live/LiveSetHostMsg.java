/*
 * Announces that a new host has been set, with the new host's uid, nickname, avatar and current
 * income, plus a push time.
 */
package com.landevex.app.message.entity.live;

/**
 * 设置新主播消息
 */
public class LiveSetHostMsg extends LiveBaseMsg {

    public long pushTime;

    // 新主播Uid
    public long newHost;

    // 新主播昵称
    public String newHostNickName;

    // 新主播头像
    public String newHostAvatarUrl;

    // 新主播当前收入
    public long newHostIncome;

    /**
     * Prints only this class's own fields, leaving out msgId, roomId and liveId.
     */
    @Override
    public String toString() {
        return "LiveSetHostMsg{" +
                "newHost=" + newHost +
                ", newHostNickName='" + newHostNickName + '\'' +
                ", newHostAvatarUrl='" + newHostAvatarUrl + '\'' +
                ", newHostIncome=" + newHostIncome +
                ", pushTime=" + pushTime +
                '}';
    }
}
