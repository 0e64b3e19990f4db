/*
 * Base for presenters that gather their RxJava subscriptions in one composite, so a single stop()
 * call cancels all of them.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SafePresenter {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected Context mAppContext = LandevexApplication.getContext();

    public void stop() {
        // After a CompositeSubscription is unsubscribed, RxJava unsubscribes anything added to it
        // later at once, so a stopped presenter cannot start new tracked requests.
        mCompositeSubscription.unsubscribe();
    }


    protected void addSubscription(Subscription subscription){
        mCompositeSubscription.add(subscription);
    }


}
