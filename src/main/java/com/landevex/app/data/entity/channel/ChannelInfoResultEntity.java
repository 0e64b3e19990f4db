/*
 * Wraps one ChannelEntity together with a follow flag; the channel stays null until assigned.
 */
package com.landevex.app.data.entity.channel;

public class ChannelInfoResultEntity {
    public ChannelEntity channel;
    public boolean isFollowChannelOwner; // 当前用户是否关注频道主
}
