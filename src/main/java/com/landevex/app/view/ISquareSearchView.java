/*
 * Paged search results of user info with has_more and refreshing flags, plus an error message.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.UserInfoEntity;

import java.util.List;

public interface ISquareSearchView {
    void onLoadSearchResult(List<UserInfoEntity> userInfoEntities, boolean has_more, boolean refreshing);
    void onError(String message);
}
