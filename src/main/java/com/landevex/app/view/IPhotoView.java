/*
 * Paged photo list callbacks with end and error signals; the follow callback comes from
 * IBaseUserStoryView.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.PostListEntity;

public interface IPhotoView extends IBaseUserStoryView {

    void showPhotoListView(PostListEntity postListEntity, boolean hasMore);

    void showNoMoreView();

    void showErrorView(String msg);

}
