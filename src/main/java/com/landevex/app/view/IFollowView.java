/*
 * Paged list of user info with an end-of-list signal and an error message callback.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.UserInfoEntity;

import java.util.List;

public interface IFollowView {
    void showUserInfoEntityList(List<UserInfoEntity> userInfoEntities, boolean hasMore);
    void showNoMore();
    void showError(String message);
}
