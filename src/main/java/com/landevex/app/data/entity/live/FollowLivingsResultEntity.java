/*
 * One page of FollowLivingEntity items with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class FollowLivingsResultEntity {
    public List<FollowLivingEntity> list;
    public boolean hasMore;
    public String context;
}
