/*
 * Stand-in for RxPermissions (RxJava 1) com.tbruyelle.rxpermissions.RxPermissions (the library is
 * not served by any registry): a request shows no dialog of its own; it answers, when subscribed,
 * as the system grants each permission at that moment (Context.checkSelfPermission; below API 23
 * every permission is granted at install).
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class RxPermissions {

    private static RxPermissions sSingleton;

    private final Context mCtx;

    public static RxPermissions getInstance(Context ctx) {
        if (sSingleton == null || sSingleton.mCtx != ctx.getApplicationContext()) {
            sSingleton = new RxPermissions(ctx.getApplicationContext());
        }
        return sSingleton;
    }

    RxPermissions(Context ctx) {
        mCtx = ctx;
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mCtx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One true when every permission is granted, else one false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** One Permission per name, in the order asked. */
    private Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> list = new ArrayList<>(permissions.length);
                for (String permission : permissions) {
                    list.add(new Permission(permission, isGranted(permission)));
                }
                return Observable.from(list);
            }
        });
    }

    /** Asks on each item of the source, emitting one Permission per name. */
    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> trigger) {
                return trigger.flatMap(new Func1<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Object o) {
                        return requestEach(permissions);
                    }
                });
            }
        };
    }
}
