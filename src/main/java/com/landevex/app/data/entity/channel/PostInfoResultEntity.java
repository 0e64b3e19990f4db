/*
 * Wraps one PostEntity together with its own mStatus int, which is separate from the post's
 * mStatus field.
 */
package com.landevex.app.data.entity.channel;

public class PostInfoResultEntity {
    public PostEntity post;
    public int mStatus;
}
