/*
 * One page of PostEntity items with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public class MissionPostListResultEntity {
    public List<PostEntity> list;
    public boolean hasMore;
    public String context;
}
