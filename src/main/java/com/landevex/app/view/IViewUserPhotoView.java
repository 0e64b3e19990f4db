/*
 * Paged photo list, deletion by list position, and error message callbacks for viewing a user's
 * photos.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.PostListEntity;

public interface IViewUserPhotoView {

    void showListView(PostListEntity postListEntity, boolean hasMore);

    void showDeleteSuccessView(int position);

    void showErrorView(String message);
}
