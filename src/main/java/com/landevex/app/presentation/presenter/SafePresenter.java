package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;

import rx.k.b;
import rx.n;

public abstract class SafePresenter {

    /**
     * Every subscription passed to addSubscription goes into this one holder, and stop() calls
     * unsubscribe on the holder. Subclasses that also make requests through logic objects release
     * those themselves in their own stop().
     */
    private b mCompositeSubscription = new b();

    protected Context mAppContext = LandevexApplication.getContext();

    public void stop() {
        mCompositeSubscription.unsubscribe();
    }


    protected void addSubscription(n subscription){
        mCompositeSubscription.a(subscription);
    }


}
