/*
 * Bundles a list of HomeUserEntity with a String context and a hasMore flag.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

public class DhRecommendUserListEntity {
    public List<HomeUserEntity> list;
    public String context;
    public boolean hasMore;
}
