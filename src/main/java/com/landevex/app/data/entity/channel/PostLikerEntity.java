/*
 * One user who liked a post: uid, avatar and a count int.
 */
package com.landevex.app.data.entity.channel;

public class PostLikerEntity {
    public long uid;
    public String avatarUrl;
    public int count;
}
