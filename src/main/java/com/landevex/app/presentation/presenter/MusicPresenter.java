/*
 * Requests a music URL from RestClient on an IO thread. The result or the error goes to the two
 * Action1 callbacks given by the caller on the main thread, and the base class keeps the
 * subscription.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.data.entity.live.BuildUpMusicUrlResultEntity;
import com.landevex.app.data.net.RestClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class MusicPresenter extends SafePresenter {

    public MusicPresenter() {
    }

    public void executeGetUpMusicUrl(final Action1<BuildUpMusicUrlResultEntity> onSuccess, final Action1<Throwable> onFailure) {
        addSubscription(RestClient.getInstance(mAppContext).getUpMusicUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure.call(e);
                    }

                    @Override
                    public void onNext(Object musicUrlResultEntity) {
                        handleSuccess((BuildUpMusicUrlResultEntity) musicUrlResultEntity);
                    }

                    public void handleSuccess(BuildUpMusicUrlResultEntity entity) {
                        onSuccess.call(entity);
                    }
                }));
    }
}
