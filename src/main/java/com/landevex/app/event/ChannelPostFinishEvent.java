package com.landevex.app.event;

import com.landevex.app.data.entity.channel.PostEntity;

/**
 * Carries the post the server has just accepted.
 */
public class ChannelPostFinishEvent {
    public PostEntity postInfo;

    public ChannelPostFinishEvent(PostEntity postInfo) {
        this.postInfo = postInfo;
    }
}
