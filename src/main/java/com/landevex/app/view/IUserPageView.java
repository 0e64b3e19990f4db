/*
 * Callbacks for a user's profile page: the profile with an already-collected flag, paged photo,
 * post and video lists, follow state, post unlocking, single VIP status, background music, unread
 * count and call support.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;

public interface IUserPageView {
    void showUserInfoView(AccountProfileEntity result, boolean alreadyCollect);

    /**
     * Photo, post and video lists share the PostListEntity type and a hasMore flag.
     */
    void showPhotoListView(PostListEntity postListEntity, boolean hasMore);

    void showPostListView(PostListEntity postListEntity, boolean hasMore);

    void showNoMoreView();

    void showErrorView(String errorMessage);

    void showFollowStateView(boolean isFocus);

    void showUnlockPostSuccessView(PostEntity postEntity);

    /**
     * Continue-view passes the list position along with the post.
     */
    void showContinueViewPostEntity(int position, PostEntity postEntity);

    /**
     * A coin shortage has its own callback, separate from the generic error view.
     */
    void showCoinNotEnoughView();

    void showSingleVipView(boolean singleVip);

    void showUserBackgroundView(String music);

    void showChatMessageCountView(int count);

    void showVideoListView(PostListEntity postListEntity, boolean hasMore);

    void onSupportCallUser();
}
