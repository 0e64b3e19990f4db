/*
 * One page of ActTaskFinishEntity rows, with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class ActTaskFinishResultEntity {
    public List<ActTaskFinishEntity> list;
    public String context;
    public boolean hasMore;
}
