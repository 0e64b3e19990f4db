package com.landevex.app;

import android.provider.Settings;

import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.net.auth.AuthManager;

import java.lang.reflect.Field;

/**
 * The app started in a new process on a device: the device has an ANDROID_ID before the app
 * starts (CommonInterceptor reads it then), and no singleton holds an earlier test's Application
 * or database (a Robolectric sandbox keeps statics across tests; a process holds one Application).
 */
public class NewProcessApplication extends LandevexApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        DbManager.getInstance().closeDataBase();
        RestClient.instance = null;
        try {
            Field auth = AuthManager.class.getDeclaredField("instance");
            auth.setAccessible(true);
            auth.set(null, null);
            Field resources = ResourceManager.class.getDeclaredField("instance");
            resources.setAccessible(true);
            resources.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
