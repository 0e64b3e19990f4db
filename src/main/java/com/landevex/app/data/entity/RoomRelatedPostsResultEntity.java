/*
 * Page of PostEntity items with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public class RoomRelatedPostsResultEntity {
    public List<PostEntity> list;
    public boolean hasMore;
    public String context;
}
