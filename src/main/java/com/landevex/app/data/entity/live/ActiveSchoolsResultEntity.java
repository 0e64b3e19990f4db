/*
 * One page of ActiveSchoolEntity items with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class ActiveSchoolsResultEntity {
    public List<ActiveSchoolEntity> list;
    public boolean hasMore;
    public String context;
}
