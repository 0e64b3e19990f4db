/*
 * A service with no work of its own: binding returns one empty LocalBinder, and a start request
 * returns START_STICKY, so Android recreates the service after killing it.
 */
package com.landevex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class MyAppService extends Service{
    private final static String LOG_TAG = "[MyAppService]";

    public class LocalBinder extends Binder {

    }

    private final IBinder mBinder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, " ------------------ onCreate() ---------------");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
