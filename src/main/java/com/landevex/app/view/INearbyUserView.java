/*
 * Delivers two separate lists of nearby recommended users, each through its own callback, plus a
 * coded error.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;

import java.util.List;

public interface INearbyUserView {
    void showNearbyUserList(List<NearbyRecommendUserInfoEntity> nearbyRecommendUserInfoEntities);
    void showWantFuckedNearbyUserList(List<NearbyRecommendUserInfoEntity> nearbyRecommendUserInfoEntities);
    void showError(long code, String msg);
}
