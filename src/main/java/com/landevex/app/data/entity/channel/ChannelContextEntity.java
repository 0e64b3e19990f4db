/*
 * Holds a single long, lastId, which stays 0 until set; ChannelRecommendsResultEntity carries it
 * as its context.
 */
package com.landevex.app.data.entity.channel;

public class ChannelContextEntity {
    public long lastId;
}
