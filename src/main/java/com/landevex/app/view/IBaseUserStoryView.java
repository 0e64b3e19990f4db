/*
 * Shared follow callback, extended by the photo and video views, that reports the post and its
 * list position.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.channel.PostEntity;

public interface IBaseUserStoryView {

    void showFollowSuccessView(PostEntity postEntity, int position);
}
