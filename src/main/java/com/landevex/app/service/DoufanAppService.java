/*
 * A started and bindable Android service that does no work of its own: binding returns an empty
 * local binder, and starting it only asks to be kept running.
 */
package com.landevex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class DoufanAppService extends Service{
    private static final String LOG_TAG = "DoufanAppService";

    public class LocalBinder extends Binder {

    }

    private final IBinder mBinder = new DoufanAppService.LocalBinder();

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
        // START_STICKY makes the system recreate the service after it is killed, and the ignored
        // intent may then be null.
        return START_STICKY;
    }
}
