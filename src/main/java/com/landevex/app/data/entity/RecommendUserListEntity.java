/*
 * Page of UserInfoEntity items with a context string and a hasMore flag.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class RecommendUserListEntity {
    public List<UserInfoEntity> list;
    public String context;
    public boolean hasMore;
}
