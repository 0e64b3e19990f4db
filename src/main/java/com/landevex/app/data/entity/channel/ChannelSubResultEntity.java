/*
 * Wraps a single ChannelEntity, which stays null until set.
 */
package com.landevex.app.data.entity.channel;

public class ChannelSubResultEntity {
    public ChannelEntity channel;
}
