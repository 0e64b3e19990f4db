/*
 * One page of items, with the context cursor and hasMore flag.
 */
package com.landevex.app.data.entity.mp;

import java.util.List;

public class MpItemListEntity {

    public List<MpItemEntity> list;
    public String context;         //游标
    public boolean hasMore;
}
