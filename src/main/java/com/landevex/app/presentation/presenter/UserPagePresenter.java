/*
 * Drives a user profile page by asking the VIP, chat, user and post logic objects about one uid
 * and passing each result or error message to the view. Two pieces of state last between calls.
 * The first is the follow flag, which executeIsFollowedUser fills and executeUpdateFollowStatus
 * reads and flips. The second is the post paging cursor, which a refresh clears and each loaded
 * page replaces. A one-time free call chance is kept as a preference flag. stop cancels the base
 * presenter's work and then unsubscribes all four logic objects.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.logic.ChatLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.view.IUserPageView;

import java.util.ArrayList;
import java.util.List;

public class UserPagePresenter extends SafePresenter {

    /**
     * Page size for the video and post lists; the photo preview asks for 10 instead.
     */
    public static final int DEFAULT_PAGE_SIZE = 12;

    private Context mContext;

    private IUserPageView mViewCallback;

    /**
     * Follow state of the profiled user as last confirmed by the server; it stays false until a
     * check or a successful toggle sets it, and the toggle derives the requested state by negating
     * it.
     */
    private boolean mIsFollowedUser;

    private VipLogic mVipLogic;

    private ChatLogic mChatLogic;

    private UserLogic mUserLogic;

    private PostLogic mPostLogic;

    /**
     * Opaque paging cursor returned with each post page; null means the next request starts at the
     * first page.
     */
    private String mPostContext;

    public UserPagePresenter(IUserPageView viewCallback){
        mViewCallback = viewCallback;
        mContext = LandevexApplication.getContext();
        mVipLogic = LogicFactory.getVipLogic( mContext );
        mChatLogic = LogicFactory.getChatLogic( mContext );
        mUserLogic = LogicFactory.getUserLogic( mContext );
        mPostLogic = LogicFactory.getPostLogic( mContext );
    }

    public String getPostContext(){
        return mPostContext;
    }

    /**
     * 是否已关注用户
     * @return
     */
    public boolean isFolllowdUser(){
        return mIsFollowedUser;
    }

    public void setFollowedUser(boolean isFollowedUser){
        mIsFollowedUser = isFollowedUser;
    }

    /**
     * 判断uid是否当前登录用户的id
     * @param uid
     * @return
     */
    public boolean isUserSelf(long uid){
        return mUserLogic.isUserSelf(uid);
    }

    /**
     * 判断是否有免费通话机会
     */
    public boolean hasFreeCallChance(){
        // Reads false when the flag was never written; consumeFreeCallChance writes false, so a
        // consumed chance stays gone unless other code stores true.
        return PreferenceUtils.getBoolean( "newer_free_call_chance", false );
    }

    public void consumeFreeCallChance(){
        PreferenceUtils.putBoolean( "newer_free_call_chance", false );
    }

    /**
     * 检查单人VIP状态
     * @param uid
     */
    public void executeCheckSingleVip(long uid) {
        mVipLogic.isSingleVip( uid, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                // The callback result is cast to Boolean, so the VIP logic must deliver a Boolean
                // here.
                onSingleVipChecked((Boolean)object);
            }

            public void onSingleVipChecked(Boolean isVip){
                UserPagePresenter.this.mViewCallback.showSingleVipView( isVip );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 获取和某用户的未读消息数
     * @param uid
     */
    public void executeCheckUnReadMessageCount(long uid){
        // Unlike the other execute methods, this count is read synchronously from the chat logic
        // and shown at once.
        int unreadCount = mChatLogic.getUnReadMessageCount(uid);
        mViewCallback.showChatMessageCountView( unreadCount );
    }

    public void executeUpdateUserBackgroundImg(String imageUrl){
        mUserLogic.updateBackgroundImg( imageUrl, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onBackgroundUpdated((String)object);
            }

            public void onBackgroundUpdated(String imageUrl){
                UserPagePresenter.this.mViewCallback.showUserBackgroundView( imageUrl );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 检查是否已关注对方
     * @param uid
     */
    public void executeIsFollowedUser(long uid){
        mUserLogic.isFollowedUser( uid, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onFollowedUserChecked((Boolean)object);
            }

            public void onFollowedUserChecked(Boolean isFollowed){
                UserPagePresenter.this.mViewCallback.showFollowStateView( isFollowed );
                // The view and the cached flag both take the server's answer, so a later toggle
                // starts from the checked state.
                UserPagePresenter.this.mIsFollowedUser = isFollowed;
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 获取用户信息
     * @param uid
     */
    public void executeGetUserInfo(final long uid){
        mUserLogic.loadUserInfo( uid, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onUserInfoLoaded((AccountProfileEntity)object);
            }

            public void onUserInfoLoaded(AccountProfileEntity entity){
                // A null profile ends the callback silently, with no view call and no error shown.
                if(entity == null){
                    return;
                }
                boolean isUserSelf = UserPagePresenter.this.mUserLogic.isUserSelf( uid );
                UserPagePresenter.this.mViewCallback.showUserInfoView( entity, isUserSelf );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 获取用户的照片列表
     * @param uid
     */
    public void executeGetPhotoList(final long uid){
        // A fixed limit of 10 and a null cursor mean this always loads the first photo page, as a
        // preview.
        mPostLogic.loadPhotoList( uid, 10, null, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onPhotoListLoaded((PostListEntity)object);
            }

            public void onPhotoListLoaded(PostListEntity entity){
                boolean isUserSelf = UserPagePresenter.this.mUserLogic.isUserSelf( uid );
                UserPagePresenter.this.mViewCallback.showPhotoListView( entity, isUserSelf );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 更新关注状态
     * @param uid
     */
    public void executeUpdateFollowStatus(final long uid){
        // Position -1 and a null post mean the follow change is tied to no list item, so the
        // continue-viewing step is skipped.
        executeUpdateFollowStatus( uid , -1, null);
    }

    /**
     * 更新关注状态
     * @param uid
     */
    public void executeUpdateFollowStatus(final long uid, final int position, final PostEntity postEntity){
        // The requested state is computed once before the request and captured, so the callback
        // shows exactly what was sent; with the flag false, the request follows and success sets
        // the flag to true.
        final boolean newFollowStatus = !mIsFollowedUser;
        mUserLogic.updateFollowStatus( uid, newFollowStatus, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onFollowStatusUpdated((EmptyDataEntity)object);
            }

            public void onFollowStatusUpdated(EmptyDataEntity entity){
                UserPagePresenter.this.mViewCallback.showFollowStateView( newFollowStatus );
                UserPagePresenter.this.mIsFollowedUser = newFollowStatus;

                // The view resumes a post only when both a post and a non-negative position were
                // given.
                if(null != postEntity && position >= 0){
                    UserPagePresenter.this.mViewCallback.showContinueViewPostEntity(position, postEntity);
                }
            }

            @Override
            public void onError(int errcode, String errMessage) {
                // On error the cached flag keeps its old value, so the next toggle asks for the
                // same change again.
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 获取用户的视频列表
     * @param uid
     */
    public void executeGetVideoList(final long uid){
        mPostLogic.loadVideoList( uid, DEFAULT_PAGE_SIZE, null, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onVideoListLoaded((PostListEntity)object);
            }

            public void onVideoListLoaded(PostListEntity entity){
                // A null video page is dropped without notifying the view.
                if(entity != null){
                    boolean isUserSelf = UserPagePresenter.this.mUserLogic.isUserSelf( uid );
                    UserPagePresenter.this.mViewCallback.showVideoListView( entity, isUserSelf );
                }
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 仅保留类型为1、2、3的内容
     * @param list
     * @return
     */
    public static List<PostEntity> filterPostList(List<PostEntity> list){
        // Builds a new list and leaves the input unchanged, keeping only types 1, 2 and 3 in their
        // original order; input types [1, 4, 3] yield the first and third entries.
        List<PostEntity> newList = new ArrayList<>();
        for(PostEntity entity : list){
            if( !(entity.type == 2
                    || entity.type == 1
                    ||  entity.type == 3)){
                continue;
            }
            newList.add( entity );
        }
        return newList;
    }

    /**
     * 获取用户的内容列表
     * @param uid
     */
    public void executeGetPostList(final long uid, final boolean isRefresh){

        // A refresh drops the cursor so the request starts over from the first page.
        if(isRefresh){
            mPostContext = null;
        }

        mPostLogic.loadPostList( uid, DEFAULT_PAGE_SIZE, mPostContext, 0, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onPostListLoaded((PostListEntity)object);
            }

            public void onPostListLoaded(PostListEntity entity){
                // The cursor is replaced before the view is updated, so the next non-refresh call
                // continues after this page.
                mPostContext = entity.getContext();

                UserPagePresenter.this.mViewCallback.showPostListView( entity, isRefresh );
                // When the server reports no further pages, the no-more view follows the list
                // view.
                if(!entity.isHasMore()){
                    UserPagePresenter.this.mViewCallback.showNoMoreView();
                }

            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 解锁内容
     * @param post
     */
    public void executeUnlockPost(final PostEntity post){
        mPostLogic.unlockPost( post, new LogicCallback(){

            @Override
            public void onFinish(Object object) {
                onPostUnlocked( (HttpResult)object );
            }

            public void onPostUnlocked(HttpResult<PostEntity> result){
                // A null result is reported as an error with a null message.
                if(result == null){
                    UserPagePresenter.this.mViewCallback.showErrorView( null );
                    return;
                }

                // Status 0 copies the unlocked data into the caller's own post object, so any view
                // holding that instance sees the change; -5003 goes to the coin-shortage view; any
                // other status shows the server's message.
                if(result.status == 0){
                    post.copy( result.data );
                    UserPagePresenter.this.mViewCallback.showUnlockPostSuccessView( post );
                }else if(result.status == -5003){
                    UserPagePresenter.this.mViewCallback.showCoinNotEnoughView();
                }else{
                    UserPagePresenter.this.mViewCallback.showErrorView( result.message );
                }
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 喜欢内容
     * @param postId
     */
    public void executePostLike(final long postId){
        mPostLogic.postLike( postId ,new LogicCallback(){
            @Override
            public void onFinish(Object object) {
                onPostLiked((StatusEntity)object);
            }

            @Override
            public void onError(int errcode, String errMessage) {
                UserPagePresenter.this.mViewCallback.showErrorView( errMessage );
            }

            // A successful like needs no view update; only failures reach the view.
            public void onPostLiked(StatusEntity entity) {

            }
        });
    }

    /**
     * 释放所有网络请求
     */
    @Override
    public void stop(){
        // The base presenter is stopped first, then each logic object cancels its own requests.
        super.stop();

        mUserLogic.unsubscribe();

        mVipLogic.unsubscribe();

        mChatLogic.unsubscribe();

        mPostLogic.unsubscribe();
    }
}
