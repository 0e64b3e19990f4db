/*
 * Square screen callbacks: broadcast strings or their error, a general error, and two paged
 * recommendation feeds that differ in item type, UserInfoEntity versus HomeUserEntity.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;

import java.util.List;

public interface ISquareOldView {
    void showBroadcastView(List<String> broadcastEntityList);
    void showBroadcastErrorView(String errorMessage);
    void onError(String message);

    /**
     * Each page of either feed comes with has_more and refreshing flags.
     */
    void onShowRecommendUsers(List<UserInfoEntity> userInfoEntities, boolean has_more, boolean refreshing);
    void onShowDhRecommendUsers(List<HomeUserEntity> userInfoEntities, boolean has_more, boolean refreshing);
}
