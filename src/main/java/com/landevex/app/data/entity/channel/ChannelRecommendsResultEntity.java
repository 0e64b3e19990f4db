/*
 * Bundles a list of ChannelListItemEntity items with a ChannelContextEntity holding lastId and a
 * hasMore flag.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class ChannelRecommendsResultEntity {

    public List<ChannelListItemEntity> list;

    public ChannelContextEntity context;

    public boolean hasMore;
}
