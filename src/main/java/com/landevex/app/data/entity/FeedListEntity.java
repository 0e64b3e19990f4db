/*
 * One page of feed posts, returned together with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public class FeedListEntity {
    public String context;
    public boolean hasMore;
    public List<PostEntity> list;
}
