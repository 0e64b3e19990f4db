/*
 * Asks the server through RestClient to start a live with the given title, cover, password, room
 * and square flag, and hands the created live to the view. The request runs on an io thread, its
 * answer is observed on the main thread, and the subscription is given to the base class through
 * addSubscription.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ILiveVoicePrepareView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts a live in a room. Errors reach the view through BaseSubscriber.
 */
public class LiveVoicePreparePresenter extends SafePresenter {

    private ILiveVoicePrepareView mViewCallback;

    public LiveVoicePreparePresenter(ILiveVoicePrepareView viewCallback) {
        mViewCallback = viewCallback;
    }

    public void executeCreateLive(String title, String coverUrl, String password, Long roomId, String roomTitle, int isShowSquare) {
        addSubscription(RestClient.getInstance(mAppContext).live(title, coverUrl, password, roomId, roomTitle, isShowSquare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveResultEntity>(mViewCallback) {
                    @Override
                    public void onNext(LiveResultEntity entity) {
                        // Called on the main thread because of observeOn, so the view may touch
                        // its widgets here.
                        mViewCallback.onCreateRoomSuccess(entity);
                    }
                }));
    }
}
