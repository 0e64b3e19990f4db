/*
 * Serves a channel video feed by paging its video list and by unlocking, deleting and following
 * through the post and user logic. Each outcome or error message goes to the view. The only state
 * kept between calls is the paging cursor, which a refresh clears and each loaded page replaces.
 * On unlock success this presenter hands the server's returned post to the view rather than
 * updating the caller's object.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IVideoView;

public class VideoPresenter extends SafePresenter {

    private UserLogic mUserLogic;

    /**
     * Post logic used for the feed, unlocking and deleting.
     */
    private PostLogic mChannelPostLogic;

    /**
     * Opaque cursor for the next video page; null starts at the first page.
     */
    private String mVideoContext;

    private IVideoView mViewCallback;

    public VideoPresenter(IVideoView viewCallback){
        mViewCallback = viewCallback;
        Context context = LandevexApplication.getContext();
        mUserLogic = LogicFactory.getUserLogic( context );
        mChannelPostLogic = LogicFactory.getPostLogic( context );
    }

    /**
     * 解锁内容
     * @param post
     */
    public void executeUnlockPost(final PostEntity post){

        mChannelPostLogic.unlockPost( post, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onPostUnlocked((HttpResult) object);
            }

            public void onPostUnlocked(HttpResult<PostEntity> result){
                // Status 0 means unlocked, -5003 goes to the coin-shortage view, and any other
                // status shows the server's message.
                if(result.status == 0){
                    VideoPresenter.this.mViewCallback.showUnlockPostSuccessView( result.data);
                }else if(result.status == -5003){
                    VideoPresenter.this.mViewCallback.showCoinNotEnoughView();
                }else{
                    VideoPresenter.this.mViewCallback.showErrorView( result.message );
                }
            }

            @Override
            public void onError(int errcode, String errMessage) {
                VideoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 获取视频列表
     * @param isRefresh
     */
    public void executeGetStoryList( long channelId,  final boolean isRefresh){
        // Uses a page size of 40 when the caller gives no limit.
        executeGetStoryList( channelId, 40,  isRefresh);
    }

    /**
     * 获取视频列表
     * @param isRefresh
     */
    public void executeGetStoryList( long channelId, int limit, final boolean isRefresh){

        if( isRefresh ){
            // A refresh forgets the cursor so paging restarts from the first page.
            mVideoContext = null;
        }

        mChannelPostLogic.loadVideoList(channelId, limit, mVideoContext, new LogicCallback(){
            @Override
            public void onFinish(Object object) {
                onStoryListLoaded( (PostListEntity) object);
            }

            public void onStoryListLoaded( PostListEntity postListEntity ){
                // The list is shown before the new cursor is stored; both happen in this callback,
                // so the next page request sees the updated cursor.
                VideoPresenter.this.mViewCallback.showStoryListView( postListEntity.getList(), isRefresh );

                VideoPresenter.this.mVideoContext = postListEntity.getContext();

                // The no-more view is shown after the list when the server reports no further
                // pages.
                if( ! postListEntity.isHasMore() ){
                    VideoPresenter.this.mViewCallback.showNoMoreView();
                }
            }

            @Override
            public void onError(int errcode, String errMessage) {
                VideoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        } );
    }

    /**
     * 关注用户
     * @param uid
     */
    public void executeFollowUser(final long uid, final PostEntity postEntity, final int position){

        // Always requests a follow, never an unfollow; the post and position are handed back so
        // the view can update that row.
        mUserLogic.updateFollowStatus( uid, true, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onFollowSucceeded((EmptyDataEntity)object);
            }

            public void onFollowSucceeded(EmptyDataEntity entity){
                VideoPresenter.this.mViewCallback.showFollowSuccessView( postEntity, position);
            }

            @Override
            public void onError(int errcode, String errMessage) {
                VideoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 删除内容
     * @param post
     */
    public void executeDeletePost(final PostEntity post){
        // The delete request uses the post's id and type, and success returns the same post object
        // so the view can remove it.
        mChannelPostLogic.deletePost( post.postId, post.type, new LogicCallback(){
            @Override
            public void onFinish(Object object) {
                onPostDeleted((Void)object);
            }

            public void onPostDeleted(Void v){
                VideoPresenter.this.mViewCallback.showDeleteSuccessView( post );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                VideoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

}
