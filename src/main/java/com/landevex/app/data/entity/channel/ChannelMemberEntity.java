/*
 * One channel member's uid, avatar and nickname; ChannelEntity keeps a list of these in
 * channelMembers.
 */
package com.landevex.app.data.entity.channel;

public class ChannelMemberEntity {
    public long uid;
    public String avatarUrl;
    public String nickName;
}
