package com.landevex.app;

import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.service.LiveService;
import com.landevex.app.util.CrashHandler;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app started in a new process on a device: the device has an ANDROID_ID before the app
 * starts (CommonInterceptor reads it then), and nothing of an earlier test's process is left (a
 * Robolectric sandbox keeps statics across tests; a process holds one Application): no singleton
 * holds its Application, database, resources, room or push connection, no upload of it
 * is pending, its timers are stopped, no listener or crash handler of it is registered, and ButterKnife's click debounce
 * starts enabled.
 */
public class NewProcessApplication extends LandevexApplication {
    private static NewProcessApplication previous;

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (previous != null) {
            previous.mRandomChatMsgChecker.stop();
            previous.mAppKeepAliveChecker.stop();
        }
        previous = this;
        CloudPushService push = PushServiceFactory.getCloudPushService();
        if (push != null) {
            push.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        }
        DbManager.getInstance().closeDataBase();
        RestClient.instance = null;
        CloudMessageHandler.getInstance().clearAllListeners();
        // A new JVM process has no default handler; the app's CrashHandler installs itself.
        Thread.setDefaultUncaughtExceptionHandler(null);
        setStatic(AuthManager.class, "instance", null);
        setStatic(ResourceManager.class, "instance", null);
        setStatic(LiveService.class, "instance", null);
        setStatic(PushServiceFactory.class, "sService", null);
        setStatic(CrashHandler.class, "sInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        for (String uploads : new String[] {"sPendingFiles", "sUploads", "sCallbacks"}) {
            ((Map<?, ?>) getStatic(BaseUploadService.class, uploads)).clear();
        }
        super.onCreate();
    }

    private static Object getStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
