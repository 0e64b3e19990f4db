/*
 * Page of SysMessageEntity items with a context string and a hasMore flag.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class SysMessageListEntity {
    public List<SysMessageEntity> list;
    public String context;
    public boolean hasMore;
}
