/*
 * Wraps the analytics and crash libraries behind static helpers. init sets up Umeng and Bugly with
 * the application context and a channel. The reportEvent overloads forward named events, with
 * optional attribute maps, to MobclickAgent. reportThrowable sends caught exceptions to Bugly and,
 * when given a context, also to Umeng. event builds a ReportPostParams map and posts it through
 * ReportRestClient on an io scheduler. onPause and onResume pass screen lifecycle calls to Umeng's
 * session tracking.
 */
package com.landevex.app.report;

import android.content.Context;
import android.util.Log;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.report.ReportRestClient;
import com.landevex.app.data.utils.VersionUtils;
import com.landevex.app.util.UMengUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import rx.Subscriber;
import rx.schedulers.Schedulers;


public class ReportUtil {


    public static void init(Context context, final String channel) {
        // Switching to the application context keeps the libraries from holding an activity that
        // the caller passed in.
        context = context.getApplicationContext();
        initUmengAnalytics(context, channel);

        initCrashEye(context, channel);

        // bugly
        initBuglyCrashSetting(context, channel);
    }

    private static void initUmengAnalytics(final Context context, final String channel) {
        UMengUtils.init(context, channel);
    }

    /**
     * The Beta upgrade flags below are static settings assigned before the Bugly.init call at the
     * end. That call starts crash reporting with the channel and app version placed in the
     * strategy.
     */
    private static void initBuglyCrashSetting(final Context context, final String channel) {
        /***** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块；
         * false不会自动初始化；
         */
        Beta.autoInit = true;

        /**
         * true表示初始化时自动检查升级；
         * false不会自动检查；
         */
        Beta.autoCheckUpgrade = true;

        /**
         * 设置升级检查周期为60s
         */
        Beta.upgradeCheckPeriod = 60 * 1000;

        /**
         * 设置启动延时为1s，APP启动1s后初始化SDK
         */
        Beta.initDelay = 1 * 1000;

        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(channel);//设置渠道
        strategy.setAppVersion(VersionUtils.getAppVersionName(context));      //App的版本
        // Delay in milliseconds: 5 * 1000 gives 5 s before Bugly sends its reports.
        strategy.setAppReportDelay(5 * 1000);
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public static void reportEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }


    public static void reportEvent(Context context, String eventId, HashMap map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Wraps one key/value pair in a one-entry map for the map overload.
     */
    public static void reportEvent(Context context, String eventId, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        reportEvent(context, eventId, map);
    }


    /**
     * Same as the pair overload, with the key fixed to "source".
     */
    public static void reportEventAndSrc(Context context, String eventId, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", value);
        reportEvent(context, eventId, map);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }


    public static void reportThrowable(Throwable throwable) {
        //report buglyCrashSetting
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Sends the same throwable to both libraries, so it shows up in each console.
     */
    public static void reportThrowable(Context context, Throwable throwable) {
        //report buglyCrashSetting
        CrashReport.postCatchedException(throwable);
        // report umeng
        MobclickAgent.reportError(context, throwable);
    }

    private static void initCrashEye(final Context context, final String channel) {
    }

    public static void event(final Context context, final String eid) {
        // Passes no seid, so the built map carries no seid key.
        event(context, eid, null);
    }

    /**
     * Any exception while building the map (preferences, package info, device settings) is logged,
     * and map stays null, so no request is sent.
     */
    public static void event(final Context context, final String eid, final String seid) {
        Map<String, String> map = null;
        try {
            ReportPostParams eventParams = new ReportPostParams();
            eventParams.eid = eid;
            eventParams.seid = seid;
            map = eventParams.toMap(context);
        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()));
        }

        if (map != null) {
            // The request is made and observed on io threads. The subscriber does nothing with the
            // result or with errors, so the caller gets no feedback.
            ReportRestClient.getInstance(context).event(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Subscriber<EmptyDataEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(EmptyDataEntity response) {
                        }
                    });
        }
    }

}
