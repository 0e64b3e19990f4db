/*
 * Base class for the request classes in this package: each instance keeps the application context,
 * a RestClient and one CompositeSubscription. Subclasses pass a RestClient Observable and a
 * LogicCallback to addSubscription, which runs the request on the io scheduler and delivers the
 * outcome on the Android main thread, turning every error into an int code plus a message. The
 * owner calls unsubscribe when done, which cancels all requests still in flight so their callbacks
 * no longer fire.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.R;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.event.TokenInvalidEvent;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseLogic {

    /**
     * Page size shared by subclasses; IntimacyLogic sends it as the list size.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    protected final Context mContext;
    protected final RestClient mRestClient;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    protected BaseLogic(Context context) {
        // Only the application context is kept, so an instance does not hold on to an Activity
        // that was passed in.
        mContext = context.getApplicationContext();
        mRestClient = RestClient.getInstance(mContext);
    }

    /**
     * Cancels every tracked request. In RxJava 1 a CompositeSubscription stays unsubscribed, so
     * any later add is cancelled at once; create a new instance rather than reuse this one.
     */
    final public void unsubscribe() {

        mCompositeSubscription.unsubscribe();
    }

    protected final void addSubscription(Subscription newSubscription) {

        mCompositeSubscription.add(newSubscription);
    }


    protected <T> void addSubscription(Observable<T> observable, final LogicCallback<T> callback) {

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // All network-level failures, including any retrofit HttpException, become
                        // code -1 with the localized no-network text instead of the exception
                        // text.
                        if (e instanceof ConnectException ||
                                e instanceof UnknownHostException ||
                                e instanceof SocketException ||
                                e instanceof HttpException) {
                            if (null != callback) {
                                callback.onError(-1, mContext.getString(R.string.net_warn_no_network));
                            }
                        } else {
                            // 处理用户未登录或token失效
                            if (e instanceof HttpApiException) {
                                HttpApiException apiExcption = (HttpApiException) e;
                                // 如果用户未登录或token已经失效
                                // 将通知界面强制登出
                                int status = apiExcption.getApiStatus();
                                // The event is posted even when callback is null, and the callback
                                // still receives the status with e.toString() as the message.
                                if (status == -1003 || status == -1004) {
                                    EventBus.getDefault().post(new TokenInvalidEvent());
                                }

                                if (null != callback) {
                                    callback.onError(status, e.toString());
                                }
                            } else {
                                if (null != callback) {
                                    callback.onError(-1, e.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(T t) {

                        if (null != callback) {
                            callback.onFinish(t);
                        }
                    }
                }));
    }

}
