/*
 * A lighter channel record than ChannelEntity: it keeps the core fields and the last post, but has
 * no owner profile, member list or subscriber count.
 */
package com.landevex.app.data.entity.channel;

public class ChannelListItemEntity {
    public long id;
    public String title;
    public String description;
    public long owner;
    public long lastUpdateTime;
    public long createTime;
    public PostEntity lastPost;
    public String iconUrl;
}
