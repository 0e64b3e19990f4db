/*
 * Fetches the price options for unlocking a channel post and passes them to the IChannelPostView.
 * The request runs on the io scheduler, and the result is delivered on the Android main thread
 * through a subscription registered with addSubscription.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.PostUnlockPricesResultEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.view.IChannelPostView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class ChannelPostPresenter extends SafePresenter {

    private Context mContext;
    private IChannelPostView mViewCallback;

    public ChannelPostPresenter(IChannelPostView callback) {
        mContext = LandevexApplication.getContext();
        mViewCallback = callback;
    }

    public void executeGetMessageUnlockPrices() {
        addSubscription(
                RestClient.getInstance(mAppContext).getPostUnlockPrices()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            // Errors and completion are both ignored, so a failed request leaves
                            // the view untouched.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object result) {
                                handleUnlockPrices((PostUnlockPricesResultEntity)result);
                            }

                            private void handleUnlockPrices(PostUnlockPricesResultEntity result) {
                                // A null or empty price list gives no callback at all, so the view
                                // only ever hears about a non-empty list.
                                if(result.unlockPrices != null && result.unlockPrices.size() > 0){
                                    mViewCallback.onGetUnlockPrices(result.unlockPrices);
                                }
                            }
                        })
        );
    }

    @Override
    public void stop() {
        // Adds nothing to the base stop.
        super.stop();
    }
}
