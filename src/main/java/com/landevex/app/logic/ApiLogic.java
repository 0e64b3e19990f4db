/*
 * Switches the app between two API environments and keeps the client settings the server supplies.
 * A switch sets the host constants, rebuilds the Retrofit instances of RestClient and
 * ReportRestClient, and reloads the client configuration; when requested it also posts
 * ApiChangedEvent. The chosen mode is stored in preferences so initMode can restore it. The debug
 * flag and ClientConfig are static, so every ApiLogic instance sees the same values.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.landevex.app.common.Constants;
import com.landevex.app.config.ClientConfig;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.entity.ClientConfigEntity;
import com.landevex.app.data.entity.live.RoomActTmplListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.report.ReportRestClient;
import com.landevex.app.event.ApiChangedEvent;
import com.landevex.app.event.ClientConfigUpdateEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.preference.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ApiLogic extends BaseLogic {

    private static final String KEY_API_DEBUG_MODE = "api_debug_mode";
    private static final String LOG_TAG = "ApiLogic";

    private static boolean isApiDebug = false;

    private UserLogic mUserLogic;
    private static ClientConfig clientConfig = new ClientConfig();

    public ApiLogic(Context context) {
        super(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * Order matters: setApiEnv must update Constants before both clients rebuild Retrofit, and the
     * config load then runs against the new host. The loadConfig flag only decides whether
     * ApiChangedEvent is posted; loadClientConfig runs in both cases.
     */
    private void setApiDebug(boolean debug, boolean loadConfig) {
        isApiDebug = debug;
        PreferenceUtils.putBoolean(KEY_API_DEBUG_MODE, isApiDebug);
        setApiEnv();
        mRestClient.buildRetrofit();
        ReportRestClient.getInstance(mContext).buildRetrofit();
        loadClientConfig();
        if (loadConfig) {
            EventBus.getDefault().post(new ApiChangedEvent());
        }
    }

    public void getRoomActTmpls(LogicCallback<RoomActTmplListEntity> callback) {
        addSubscription(mRestClient.getRoomActTmpls(), callback);
    }

    /**
     * When logged in, the mode switches only after logout finishes; if logout fails, the mode
     * stays and the error goes to callback. cleanReasource runs at once in both branches, without
     * waiting for logout.
     */
    public void changeApiMode(final boolean debug, final LogicCallback<Void> callback) {
        if (mUserLogic.isLogined()) {
            mUserLogic.logout(new LogicCallback<Boolean>() {
                @Override
                public void onFinish(Boolean aBoolean) {
                    onLogoutComplete(aBoolean);
                }

                public void onLogoutComplete(Boolean aBoolean) {
                    setApiDebug(debug, true);
                    callback.onFinish(null);
                }

                @Override
                public void onError(int status, String msg) {
                    callback.onError(status, msg);
                }
            });
        } else {
            setApiDebug(debug, true);
            callback.onFinish(null);
        }
        ResourceManager.getInstance().cleanReasource();
    }

    public boolean isApiDebug() {
        return isApiDebug;
    }

    /**
     * Errors are swallowed, so after a failure clientConfig keeps its earlier values and no
     * ClientConfigUpdateEvent is posted.
     */
    private void loadClientConfig() {
        addSubscription(mRestClient.getClientConfig(), new LogicCallback<ClientConfigEntity>() {
            @Override
            public void onFinish(ClientConfigEntity clientConfigEntity) {
                applyClientConfig(clientConfigEntity);
            }

            public void applyClientConfig(ClientConfigEntity clientConfigEntity) {
                clientConfig.fromEntity(clientConfigEntity);
                Logger.d2(LOG_TAG, " clientConfig updated : " + clientConfig);
                EventBus.getDefault().post(new ClientConfigUpdateEvent());
            }

            @Override
            public void onError(int status, String msg) {
            }
        });

    }

    /**
     * Restores the stored mode, or the non-debug mode when none is stored, without posting
     * ApiChangedEvent.
     */
    public void initMode() {
        if (PreferenceUtils.contains(KEY_API_DEBUG_MODE)) {
            boolean debug = PreferenceUtils.getBoolean(KEY_API_DEBUG_MODE, false);
            setApiDebug(debug, false);
        } else {
            setApiDebug(false, false);
        }
    }

    private static HttpDnsService httpdns;
    private Subscription dnsTimer;

    /**
     * Starts polling 5 s after the call and then every 10 s on the io scheduler; the Subscription
     * is kept in dnsTimer.
     */
    private void initHttpDns() {

        httpdns = HttpDns.getService(mContext, "YOUR_HTTPDNS_ACCOUNT_ID");
        // 预解析 API 域名
        ArrayList<String> preResolveHosts = new ArrayList<>(Arrays.asList(Constants.REMOTE_API_DOMAIN));
        httpdns.setPreResolveHosts(preResolveHosts);

        dnsTimer = Observable.interval(5,10, TimeUnit.SECONDS, Schedulers.io() )
                .subscribe(new Subscriber<Long>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.d2("httpdns error", e);
                               }

                               @Override
                               public void onNext(Long aLong) {
                                   // A null reply skips the tick. Only a changed address rewrites
                                   // REMOTE_API_IP and rebuilds RestClient, so repeated identical
                                   // results cause no rebuild.
                                   String ip = httpdns.getIpByHostAsync(Constants.REMOTE_API_DOMAIN);
                                   if (ip != null && !ip.equals(Constants.REMOTE_API_IP)) {
                                       Logger.d2(LOG_TAG, "httpdns ip =" + ip);
                                       Constants.REMOTE_API_IP = ip;
                                       RestClient.getInstance(mContext).buildRetrofit();
                                   }
                               }
                           }
                );
    }
    /**
     * Picks host and domain from the debug flag, then lets the landevex.api.host system property
     * override both.
     */
    private void setApiEnv() {
        if (isApiDebug) {
            Constants.REMOTE_API_HOST = "https://test.api-host.example/";
            Constants.REMOTE_API_DOMAIN = "test.api-host.example";
        } else {
            Constants.REMOTE_API_HOST = "https://prod.api-host.example/";
            Constants.REMOTE_API_DOMAIN = "prod.api-host.example";
        }
        // -Dlandevex.api.host=http://127.0.0.1:PORT/ points the app at the stand-in server (stubs/server).
        String apiHost = System.getProperty("landevex.api.host");
        if (apiHost != null && !apiHost.isEmpty()) {
            // A trailing slash is appended when missing. The domain is taken as the URI host, so
            // any port or path is left out of it.
            Constants.REMOTE_API_HOST = apiHost.endsWith("/") ? apiHost : apiHost + "/";
            Constants.REMOTE_API_DOMAIN = java.net.URI.create(Constants.REMOTE_API_HOST).getHost();
        }
    }

    /**
     * Returns the shared static instance that loadClientConfig fills.
     */
    public ClientConfig getClientConfig() {
        return clientConfig;
    }
}
