/*
 * Loads two things for a square screen: pages of recommended users, fetched straight from the REST
 * client with a server-issued cursor, and a broadcast list, fetched through the broadcast logic
 * layer. The cursor in mPageContext is cleared on refresh and replaced by the context returned
 * with each page, so successive non-refresh calls move forward through the list. Only the user
 * request is registered with the base presenter.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.landevex.BroadcastListEntity;
import com.landevex.app.data.entity.landevex.DhRecommendUserListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.BroadcastLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.view.ISquareOldView;

import java.util.List;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SquareOldPresenter extends SafePresenter {
    private final static int DEFULAT_DATA_SIZE = 40;

    private Context mContext;

    private ISquareOldView mViewCallback;
    private BroadcastLogic mBroadcastLogic;
    private List<String> mBroadcastList;
    /**
     * Null means start from the first page; otherwise it holds the context string from the last
     * page received.
     */
    private String mPageContext;

    public SquareOldPresenter(ISquareOldView viewCallback) {
        mContext = LandevexApplication.getContext().getApplicationContext();
        mViewCallback = viewCallback;
        mBroadcastLogic = LogicFactory.getBroadcastLogic(mContext);
    }

    public void executeGetDhRecommendUsers(final boolean refresh) {

        if (refresh) {
            mPageContext = null;
        }

        addSubscription(RestClient.getInstance(mAppContext).getDhRecommendUsers(DEFULAT_DATA_SIZE, mPageContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message reaches the view, and Throwable.getMessage
                        // can return null.
                        mViewCallback.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object userListEntities) {
                        showRecommendUsers((DhRecommendUserListEntity) userListEntities);
                    }



                    public void showRecommendUsers(DhRecommendUserListEntity userListEntities) {
                        mViewCallback.onShowDhRecommendUsers(userListEntities.list, refresh, userListEntities.hasMore);
                        // The cursor advances only after the view has the page, and only on
                        // success, so a failed load retries the same page on the next call.
                        mPageContext = userListEntities.context;
                    }
                }));
    }

    public void executeGetBroadcastList() {
        // Asks for 10 broadcasts; the returned list is kept in mBroadcastList as well as shown.
        mBroadcastLogic.loadBroadcastList(10, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                showBroadcasts((BroadcastListEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showBroadcastErrorView(errMsg);
            }

            public void showBroadcasts(BroadcastListEntity obj) {
                mBroadcastList = obj.getList();
                mViewCallback.showBroadcastView(mBroadcastList);
            }
        });
    }
}
