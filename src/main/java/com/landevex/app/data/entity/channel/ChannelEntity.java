/*
 * Describes a channel through public fields only: its text, its owner's details, timestamps, the
 * latest PostEntity, a member list and a subscriber count, with the object and list fields null
 * until assigned.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class ChannelEntity {
    public long id;
    public String title;
    public String description;
    public String iconUrl;
    public long owner;
    public String  ownerNickName;
    public String ownerAvatarUrl;
    public long lastUpdateTime;
    public long createTime;
    public PostEntity lastPost;
    public List<ChannelMemberEntity> channelMembers;
    public int subscribersCount;
}
