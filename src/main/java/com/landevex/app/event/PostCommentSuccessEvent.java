package com.landevex.app.event;

import com.landevex.app.data.entity.channel.PostEntity;

/**
 * Carries the post that has just been commented.
 */
public class PostCommentSuccessEvent {
    public PostEntity postEntity;

    public PostCommentSuccessEvent(PostEntity postEntity) {
        this.postEntity = postEntity;
    }
}
