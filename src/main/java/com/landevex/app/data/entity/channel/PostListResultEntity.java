/*
 * Bundles a channel, its posts, an optional invite and three flags about the current user's
 * relation to the channel; the object fields stay null until assigned.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class PostListResultEntity {
    public boolean isChannelMember; //  是不是频道成员
    public boolean isSubscribeChannel; //是否订阅当前频道
    public ChannelEntity channel;
    public ChannelInviteEntity channelInvite; //频道邀请信息
    public List<PostEntity> posts;
    public boolean isFollowChannelOwner; // 当前用户是否关注频道主
}
