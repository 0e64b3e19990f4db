/*
 * One page of PostEntity items with a finishTaskCount total, a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public class ActTaskPostListResultEntity {
    public List<PostEntity> list;
    public long finishTaskCount;
    public boolean hasMore;
    public String context;
}
