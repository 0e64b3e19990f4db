/*
 * Holds a list of ChannelEntity; the list is null until assigned, which is not the same as empty.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class JoinedChannelsResultEntity {
    public List<ChannelEntity> joinedChannels;
}
