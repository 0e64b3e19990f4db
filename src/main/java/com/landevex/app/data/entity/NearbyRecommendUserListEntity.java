/*
 * Wraps a list of NearbyRecommendUserInfoEntity items, null until assigned.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class NearbyRecommendUserListEntity {
    public List<NearbyRecommendUserInfoEntity> list;
}
