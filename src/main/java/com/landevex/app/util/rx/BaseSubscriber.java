package com.landevex.app.util.rx;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.view.IBaseView;

import rx.Subscriber;

/**
 * A subscriber whose subclasses handle onNext only. An error goes to the view: an API error with
 * the server's status and message (after the token check of CommonPresenter), any other error as
 * "no network". Without a view, errors are only logged.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    protected final IBaseView mBaseView;

    public BaseSubscriber() {
        this(null);
    }

    public BaseSubscriber(IBaseView viewCallback) {
        mBaseView = viewCallback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Context context = LandevexApplication.getContext();
        if (e instanceof HttpApiException) {
            HttpApiException apiException = (HttpApiException) e;
            if (!CommonPresenter.checkAndHandleApiException(context, apiException) && mBaseView != null) {
                mBaseView.showError(apiException.getApiStatus(), apiException.getApiMessage());
            }
        } else if (mBaseView != null) {
            mBaseView.showError(0L, context.getResources().getString(R.string.net_warn_no_network));
        }
    }
}
