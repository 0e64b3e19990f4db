/*
 * Loads two nearby-user recommendation lists and submits the user's sex-inclination answers. Each
 * is a RestClient request run on an IO thread and observed on the main thread. All three
 * subscribers share the same error handling. An HttpApiException is first offered to
 * CommonPresenter.checkAndHandleApiException and shown with its API message only when that returns
 * false. Any other failure shows the no-network string. Lists reach the view only when the entity
 * and its list are non-null.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.NearbyRecommendUserListEntity;
import com.landevex.app.data.entity.QaPairEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.INearbyUserView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class NearbyUserPresenter extends SafePresenter {

    private Context mContext;
    private INearbyUserView mViewCallback;

    public NearbyUserPresenter(INearbyUserView viewCallback) {
        // Application context used for the CommonPresenter check, string resources and UserLogic;
        // the requests go through mAppContext from the base class.
        mContext = LandevexApplication.getContext().getApplicationContext();
        mViewCallback = viewCallback;
    }

    public void executeGetNearbyUsers() {
        addSubscription(RestClient.getInstance(mAppContext).nearbyRecommendUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every throwable that is not an HttpApiException maps to the no-network
                        // message, and the error code passed to the view is always 0.
                        if (throwable instanceof HttpApiException) {
                            HttpApiException e = (HttpApiException) throwable;
                            // A true return means the common handler dealt with the error, so the
                            // view shows nothing more.
                            if (!CommonPresenter.checkAndHandleApiException(mContext, e)) {
                                mViewCallback.showError(0, e.getApiMessage());
                            }
                        }  else {
                            mViewCallback.showError(0, mContext.getResources().getString(R.string.net_warn_no_network));
                        }
                    }

                    @Override
                    public void onNext(Object nearbyUserListEntity) {
                        handleUserList((NearbyRecommendUserListEntity) nearbyUserListEntity);
                    }

                    public void handleUserList(NearbyRecommendUserListEntity entity) {
                        // A null entity or list leaves the view unchanged instead of clearing it.
                        if (entity != null && entity.list != null) {
                            mViewCallback.showNearbyUserList(entity.list);
                        }
                    }
                }));
    }

    /**
     * Same flow as executeGetNearbyUsers against the second endpoint, delivered to
     * showWantFuckedNearbyUserList.
     */
    public void executeGetWantFuckedNearbyUsers() {
        addSubscription(RestClient.getInstance(mAppContext).nearbyRecommendUsersWantFucked()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException e = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, e)) {
                                mViewCallback.showError(0, e.getApiMessage());
                            }
                        }  else {
                            mViewCallback.showError(0, mContext.getResources().getString(R.string.net_warn_no_network));
                        }
                    }

                    @Override
                    public void onNext(Object nearbyUserListEntity) {
                        handleWantFuckedUserList((NearbyRecommendUserListEntity) nearbyUserListEntity);
                    }

                    public void handleWantFuckedUserList(NearbyRecommendUserListEntity entity) {
                        if (entity != null && entity.list != null) {
                            mViewCallback.showWantFuckedNearbyUserList(entity.list);
                        }
                    }
                }));
    }

    /**
     * Converts each map entry into a QaPairEntity and sends the list with the local uid. The pair
     * order follows the iteration order of the map the caller passes.
     */
    public void executeSubmitSexIncline(Map<String, String> sexInlineMap) {
        UserLogic userLogic = LogicFactory.getUserLogic(mContext);
        // Read once, before the request is built.
        final long selfUid = userLogic.getLocalUid();
        List<QaPairEntity> qaPairEntityList = new ArrayList<>();
        // Example: a map with two answers produces two QaPairEntity objects, each holding one key
        // and its value; an empty map sends an empty list.
        for (String key : sexInlineMap.keySet()) {
            qaPairEntityList.add(new QaPairEntity(key, sexInlineMap.get(key)));
        }

        addSubscription(RestClient.getInstance(mAppContext).submitSexIncline(selfUid, qaPairEntityList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException e = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, e)) {
                                mViewCallback.showError(0, e.getApiMessage());
                            }
                        } else {
                            mViewCallback.showError(0, mContext.getResources().getString(R.string.net_warn_no_network));
                        }
                    }

                    // The cast is unchecked because the raw Subscriber loses the type;
                    // HttpResult<Void> carries no data.
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object voidHttpResult) {
                        handleSexInclineResult((HttpResult<Void>) voidHttpResult);
                    }

                    public void handleSexInclineResult(HttpResult<Void> entity) {

                    }
                }));
    }
}
