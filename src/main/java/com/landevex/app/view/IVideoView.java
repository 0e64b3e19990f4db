/*
 * Paged story list of posts with deletion, unlock and coin-shortage callbacks; the follow callback
 * comes from IBaseUserStoryView.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public interface IVideoView extends IBaseUserStoryView {

    void showStoryListView(List<PostEntity> postEntityList, boolean has_more);

    /**
     * Delete and unlock success each return the affected post.
     */
    void showDeleteSuccessView(PostEntity postEntity);

    void showNoMoreView();

    void showErrorView(String msg);

    void showCoinNotEnoughView();

    void showUnlockPostSuccessView(PostEntity postEntity);
}
