/*
 * Pages through a user's photo posts and follows post authors for the photo view. Paging uses a
 * cursor string kept in mPhotoContext. A refresh clears it, each successful page stores the cursor
 * returned with it, and the next call sends that cursor. stop() also unsubscribes PostLogic after
 * the base class stops.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IPhotoView;

public class PhotoPresenter extends SafePresenter {
    private IPhotoView mViewCallback;
    private UserLogic mUserLogic;
    private PostLogic mPostLogic;
    /**
     * Paging cursor from the last loaded page; null requests the first page.
     */
    private String mPhotoContext;

    public PhotoPresenter(IPhotoView viewCallback) {
        mViewCallback = viewCallback;
        Context context = LandevexApplication.getContext();
        mUserLogic = LogicFactory.getUserLogic(context);
        mPostLogic = LogicFactory.getPostLogic(context);
    }

    public void executeFollowUser(final long uid, final PostEntity post, final int position) {
        // Always sends true, so this method only follows. Success hands back the same post and
        // list position so the view can update that row.
        mUserLogic.updateFollowStatus(uid, true, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleFollowSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            public void handleFollowSuccess(EmptyDataEntity entity) {
                mViewCallback.showFollowSuccessView(post, position);
            }
        });
    }

    public void executeGetPhotoList(final long uid, final boolean refresh) {
        if (refresh) {
            mPhotoContext = null;
        }

        // Page size is fixed at 20. Example: refresh=true sends a null cursor, and the cursor from
        // that response is then used by the next call with refresh=false.
        mPostLogic.loadPhotoList(uid, 20, mPhotoContext, new LogicCallback<PostListEntity>() {
            @Override
            public void onFinish(PostListEntity data) {
                handlePhotoList(data);
            }

            @Override
            public void onError(int code, String msg) {
                mViewCallback.showErrorView(msg);
            }

            public void handlePhotoList(PostListEntity entity) {
                mViewCallback.showPhotoListView(entity, refresh);
                mPhotoContext = entity.getContext();
                // showNoMoreView follows showPhotoListView, so the last page is displayed before
                // the end marker.
                if (!entity.isHasMore()) {
                    mViewCallback.showNoMoreView();
                }
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        mPostLogic.unsubscribe();
    }
}
