/*
 * Pages a user's photo list and deletes single photos through the post logic, reporting each
 * result or error message to a view. The paging cursor can be seeded with setPhotoListContext, so
 * a viewer can continue from where another screen stopped. A refresh clears the cursor and each
 * loaded page replaces it. This presenter holds no subscriptions of its own and has no stop
 * method.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.view.IViewUserPhotoView;

public class ViewUserPhotoPresenter {

    private String mPhotoContext;

    private IViewUserPhotoView mViewCallback;

    private PostLogic mPostLogic;

    public ViewUserPhotoPresenter(IViewUserPhotoView viewCallback){
        mViewCallback = viewCallback;
        mPostLogic = LogicFactory.getPostLogic( LandevexApplication.getContext() );
    }

    /**
     * Seeds the cursor so the next non-refresh load continues an existing pagination rather than
     * starting over.
     */
    public void setPhotoListContext(String photoContext){
        mPhotoContext = photoContext;
    }

    /**
     * 获取用户的照片列表
     * @param uid
     */
    public void executeGetPhotoList(long uid, int limit, final boolean isRefresh){

        // A refresh ignores any seeded or stored cursor and starts at the first page.
        if( isRefresh ){
            mPhotoContext = null;
        }

        mPostLogic.loadPhotoList(uid, limit, mPhotoContext, new LogicCallback(){
            @Override
            public void onFinish(Object object) {
                onPhotoListLoaded((PostListEntity)object);
            }

            public void onPhotoListLoaded(PostListEntity postListEntity){
                //显示列表
                ViewUserPhotoPresenter.this.mViewCallback.showListView( postListEntity, isRefresh );
                // The cursor is stored after the list is shown, so the next non-refresh call
                // continues after this page.
                ViewUserPhotoPresenter.this.mPhotoContext = postListEntity.getContext();
            }

            @Override
            public void onError(int errcode, String errMessage) {
                ViewUserPhotoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }

    /**
     * 提交删除照片
     * @param postId
     */
    public void executeDeletePost(final long postId, int type, final int position ){
        // Success reports only the list position, so the view removes the item by index.
        mPostLogic.deletePost(postId, type, new LogicCallback(){
            @Override
            public void onFinish(Object object) {
                onPhotoDeleted((Void)object);
            }

            public void onPhotoDeleted(Void v){
                ViewUserPhotoPresenter.this.mViewCallback.showDeleteSuccessView( position );
            }

            @Override
            public void onError(int errcode, String errMessage) {
                ViewUserPhotoPresenter.this.mViewCallback.showErrorView( errMessage );
            }
        });
    }
}
