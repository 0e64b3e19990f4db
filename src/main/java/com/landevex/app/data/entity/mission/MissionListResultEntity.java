/*
 * One page of missions plus the context string and hasMore flag for paging.
 */
package com.landevex.app.data.entity.mission;

import java.util.List;

public class MissionListResultEntity {
    public List<MissionEntity> list;
    public String context;
    public boolean hasMore;

}
