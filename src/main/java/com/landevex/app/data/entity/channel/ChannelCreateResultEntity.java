/*
 * Carries only the long id of a created channel, 0 until set.
 */
package com.landevex.app.data.entity.channel;

public class ChannelCreateResultEntity {
    public long channelId;
}
