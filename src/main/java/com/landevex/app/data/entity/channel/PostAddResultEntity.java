/*
 * Returns the id of an added post and the id of its channel, both 0 until set.
 */
package com.landevex.app.data.entity.channel;

public class PostAddResultEntity {
    public long postId;
    public long channelId;
}
