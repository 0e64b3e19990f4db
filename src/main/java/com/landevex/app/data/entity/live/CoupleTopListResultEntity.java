/*
 * One page of CoupleTopEntity rows, with a context string and a hasMore flag.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class CoupleTopListResultEntity {
    public List<CoupleTopEntity> list;
    public String context;
    public boolean hasMore;
}
