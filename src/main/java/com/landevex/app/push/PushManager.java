/*
 * Sets up the Alibaba Cloud push SDK and ties a user id to it as an account alias. Constructing a
 * PushManager initialises the SDK, registers the cloud push service and registers the
 * MiPushRegister and HuaWeiRegister channels. bind and unBind then use the CloudPushService
 * obtained during that setup. Every SDK result goes to one shared callback, which only logs it.
 */
package com.landevex.app.push;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;

/**
 * 阿里云推送管理类
 *
 */
public class PushManager {

    private static PushManager INSTANCE;
    private Context mContext;
    private final static String LOG_TAG = "[PushManager] ";
    private CloudPushService mPushService;

    /**
     * 初始化推送SDK
     */
    public PushManager(Context context) {
        // Keeping the application context means the manager does not hold the caller's short-lived
        // context.
        this.mContext = context.getApplicationContext();
        initPush();
    }

    /**
     * A new instance is built on every call, so each call runs initPush again and registers once
     * more.
     */
    public static PushManager getInstance(Context context) {
        return new PushManager(context);
    }

    private CommonCallback mPushCallback = new CommonCallback() {

        @Override
        public void onSuccess(String response) {
            Logger.d2(LOG_TAG, " AliCloud callback success response is " + response);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Logger.d2(LOG_TAG, " AliCloud callback Failed , error code is " + errorCode + ", error message is " + errorMessage);
        }
    };


    private void initPush() {
        // 初始化SDK基本配置
        PushServiceFactory.init(mContext);

        // 初始化push服务
        mPushService = PushServiceFactory.getCloudPushService();
        Logger.d(LOG_TAG, "start register AliClound push");
        // The registration result arrives later through mPushCallback and is only logged, so a
        // failure here does not stop the channel registrations that follow.
        mPushService.register(mContext, mPushCallback);

        //注册小米推送，参数1是Context上下文，参数2是AppId，参数3是AppKey。
        Logger.d2(LOG_TAG, "[initPush] to register MiPushRegister!");
        MiPushRegister.register(mContext, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");

        //华为通道注册
        Logger.d2(LOG_TAG, "[initPush] to register HuaWeiRegister!");
        HuaWeiRegister.register(mContext);
    }

    /**
     * 注册帐号别名
     *
     * @param uid
     */
    public void bind(Long uid) {
        // Null and zero are handled the same way: nothing is bound, and only a log line is
        // written.
        if (uid == null || uid == 0L) {
            Logger.d2(LOG_TAG, "unable to bind push account because uid is null or 0L!");
            return;
        }

        String user_alias = uid.toString();
        // In API debug mode the alias gets a prefix, so uid 42 binds as "dev_42" instead of "42".
        // This keeps debug and non-debug aliases distinct.
        if (LogicFactory.getApiLogic(mContext).isApiDebug()) {
            user_alias = "dev_" + user_alias;
        }

        Logger.d2(LOG_TAG, "start bind push account is " + user_alias);
        mPushService.bindAccount(user_alias, mPushCallback);
    }

    /**
     * 解绑别名
     */
    public void unBind() {
        Logger.d(LOG_TAG, "start unbind push");
        // Removing the alias and unregistering MiPushRegister are separate calls. Only the alias
        // removal reports back, through the logging callback.
        mPushService.unbindAccount(mPushCallback);
        MiPushRegister.unregister(mContext);
    }
}
