package com.landevex.app.ui.base;

import android.os.Bundle;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

public class RxBaseActivity extends BaseActivity {
    /**
     * This one subject is created per activity and shared by every bindToLifecycle call. It gets
     * CREATE and DESTROY, so a bound subscription ends when the activity is destroyed.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
