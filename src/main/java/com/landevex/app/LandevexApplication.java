package com.landevex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.landevex.app.agora.AgoraWorkerThread;
import com.landevex.app.controller.AppContext;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.lifecycle.AppKeepAliveChecker;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.AppMessageListener;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.message.RandomChatMsgChecker;
import com.landevex.app.push.PushManager;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.SplashActivity;
import com.landevex.app.util.ChannelUtil;
import com.landevex.app.util.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the shared state the screens read (appContext, the message listener, the
 * checkers, the Agora worker) and starts at launch what the code expects running.
 */
public class LandevexApplication extends Application {

    private static LandevexApplication sInstance;

    public AppContext appContext = new AppContext();

    public AppMessageListener appMessageListener;

    public RandomChatMsgChecker mRandomChatMsgChecker;

    public AppKeepAliveChecker mAppKeepAliveChecker;

    private AgoraWorkerThread mAgoraWorkerThread;

    public static LandevexApplication getApplication() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        CrashHandler.getInstance(this).init();

        // database before the logics, REST client before the API mode that rebuilds it
        DbManager.getInstance().init(this);
        RestClient.setApplicationContext(this);
        LogicFactory.getApiLogic(this).initMode();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fresco.initialize(this);

        ReportUtil.init(this, ChannelUtil.getChannel(this));

        PushManager.getInstance(this);
        appMessageListener = new AppMessageListener(this);
        CloudMessageHandler.getInstance().addListener(appMessageListener);

        mRandomChatMsgChecker = new RandomChatMsgChecker();
        mAppKeepAliveChecker = new AppKeepAliveChecker();
    }

    /**
     * True while the app talks to the test API (SystemSettingActivity's switch).
     */
    public boolean isDebug() {
        return LogicFactory.getApiLogic(this).isApiDebug();
    }

    public String getTempStorageDir() {
        return getCacheDir().getAbsolutePath();
    }

    /**
     * Started on first use; callers post to it right away, so it waits until its looper runs.
     */
    public synchronized AgoraWorkerThread getAgoraWorkerThread() {
        if (mAgoraWorkerThread == null) {
            mAgoraWorkerThread = new AgoraWorkerThread(getApplicationContext());
            mAgoraWorkerThread.start();
            mAgoraWorkerThread.waitForReady();
        }
        return mAgoraWorkerThread;
    }

    /**
     * Clears the task and starts again from the splash screen.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
