package com.landevex.app.ui.base;

import com.trello.rxlifecycle.a.e;
import com.trello.rxlifecycle.c;

public class RxBaseActivity extends BaseActivity {
    /**
     * This one subject is created per activity and shared by every bindToLifecycle call.
     */
    private final rx.j.b<com.trello.rxlifecycle.a.a_2> lifecycleSubject = rx.j.b.J();

    public final <T> c<T> bindToLifecycle() {
        return e.a(lifecycleSubject);
    }
}
