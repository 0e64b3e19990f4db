/*
 * Keeps, per user uid, an in-memory list of posts and the paging context string for the next page,
 * in one process-wide instance. Callers store a first page with putPostList and
 * setPostListContext; loadMorePost then requests the next page with the stored context, appends
 * the filtered posts to the stored list and posts a UserCachePostListUpdateEvent on EventBus. A
 * single isLoadingMorePost flag, shared by all uids, lets one load run at a time. putPostList,
 * clearPostList and every callback path reset that flag.
 */
package com.landevex.app.cache;

import android.text.TextUtils;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.UserCachePostListUpdateEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.presenter.UserPagePresenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户驻页内存缓存管理器
 */
public class UserCacheManager {

    private static final String LOG_TAG = "[UserCacheManager]";
    private static UserCacheManager instance = null;

    // map for user's post list, key is user's uid
    private Map<Long, List<PostEntity>> userPostMap;

    // contexts map of posts
    private Map<Long, String> userPostContextMap;

    private PostLogic mPostLogic;

    /**
     * True while a loadMorePost request is in flight. It is one flag for all uids, so a pending
     * load for one user refuses loads for every other user until it ends or a list is put or
     * cleared.
     */
    private boolean isLoadingMorePost = false;

    /**
     * Creates the instance on the first call. The constructor reads the application context, so
     * that context must exist by then.
     */
    public static UserCacheManager getInstance() {
        if (instance == null) {
            synchronized (UserCacheManager.class) {
                if (instance == null) {
                    instance = new UserCacheManager();
                }
            }
        }
        return instance;
    }

    private UserCacheManager() {
        userPostMap = new HashMap<>();
        userPostContextMap = new HashMap<>();
        mPostLogic = LogicFactory.getPostLogic(LandevexApplication.getContext());
    }

    public void putPostList(long uid, List<PostEntity> entities) {
        // Ends the load guard at once, so a new loadMorePost can start. The page from an older
        // request is later dropped because the list reference no longer matches.
        isLoadingMorePost = false;
        this.userPostMap.put(uid, entities);
    }

    public void setPostListContext(long uid, String nextContext) {
        this.userPostContextMap.put(uid, nextContext);
    }

    public void clearPostList(long uid) {
        isLoadingMorePost = false;
        this.userPostMap.remove(uid);
        this.userPostContextMap.remove(uid);
    }

    /**
     * Null when no context was stored for the uid.
     */
    public String getPostContext(long uid) {
        return this.userPostContextMap.get(uid);
    }

    /**
     * Returns the cached list itself, not a copy, so caller edits change the cache.
     */
    public List<PostEntity> getPostList(long uid) {
        return this.userPostMap.get(uid);
    }

    /**
     * Removes the post by equals from the cached list in place. Does nothing when the uid has no
     * list.
     */
    public void removePost(long uid, PostEntity entity) {
        if(getPostList(uid) != null) {
            getPostList(uid).remove(entity);
        }
    }

    public void loadMorePost(final long uid, final LogicCallback<PostListEntity> callback) {

        // Refuses overlapping loads. The refused caller's callback is not invoked.
        if(isLoadingMorePost) {
            Logger.d2(LOG_TAG, "unable to load more because is loading !");
            return;
        }

        isLoadingMorePost = true;

        // The context may be null if none was stored. The context and the list reference are
        // captured here so onFinish can detect a cache change made during the request.
        String context = getPostContext(uid);
        final List<PostEntity> requestEntities = getPostList(uid);

        mPostLogic.loadPostList(uid, UserPagePresenter.DEFAULT_PAGE_SIZE,
                context, 0, new LogicCallback<PostListEntity>() {

                    @Override
                    public void onFinish(PostListEntity result) {

                        // A null result or null list skips the cache update but still forwards the
                        // result to the callback.
                        if(result != null && result.getList() != null) {

                            List<PostEntity> oldEntities = getPostList(uid);
                            // The list was cleared during the request, so the page is discarded
                            // and the caller's callback is not invoked.
                            if(oldEntities == null) {
                                isLoadingMorePost = false;
                                return;
                            }
                            // A new list or context was put during the request, so this page belongs to the
                            // old list and is dropped.
                            if(oldEntities != requestEntities || !TextUtils.equals(context, getPostContext(uid))) {
                                isLoadingMorePost = false;
                                return;
                            }
                            // The next-page context is stored first, so the following loadMorePost
                            // continues after this page.
                            userPostContextMap.put(uid, result.getContext());
                            // Appends only what filterPostList keeps, into the same list object
                            // that getPostList hands out.
                            List<PostEntity> entities = UserPagePresenter.filterPostList(result.getList());
                            oldEntities.addAll(entities);

                            EventBus.getDefault().post(new UserCachePostListUpdateEvent());
                        }

                        if(callback != null) {
                            callback.onFinish(result);
                        }
                        // The flag is cleared only after the callback, so a loadMorePost started
                        // from inside the callback is still refused.
                        isLoadingMorePost = false;

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if(callback != null) {
                            callback.onError(errorCode, msg);
                        }
                        isLoadingMorePost = false;
                    }
                });

    }
}
