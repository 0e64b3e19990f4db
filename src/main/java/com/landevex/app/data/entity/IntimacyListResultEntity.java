/*
 * One page of intimacy ranking entries, returned together with a hasMore flag and a context
 * string.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class IntimacyListResultEntity {
    public boolean hasMore;
    public String context;
    public List<IntimacyTopEntity> list;
}
