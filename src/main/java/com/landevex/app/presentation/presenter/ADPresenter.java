/*
 * Loads the ad list for a named placement from the server, parses it into ADEntity objects for an
 * IADView, and drives periodic banner changes with a java.util.Timer. The request runs on the io
 * scheduler, and its result is handled on the Android main thread. After a successful show, the
 * raw JSON string and the current time are stored in preferences under keys built from the
 * placement name. Static helpers read those values back or reset them. Starting and stopping
 * auto-change share the single mChangeBannerTimer field.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.view.IADView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告相关对象类
 */
public class ADPresenter extends SafePresenter {

    /**
     * Used as both the initial delay and the repeat period of the banner timer, in milliseconds:
     * the first change comes 3 s after start, then one every 3 s.
     */
    private static final long AUTO_PLAY_TIME = 3000;

    /**
     * Passed as the second argument of every getAds request.
     */
    private static final float VERSION = 2.0F;

    private IADView mViewCallback;

    /**
     * 广告自动切换timer
     */
    private Timer mChangeBannerTimer;

    public ADPresenter(IADView viewCallback) {
        mViewCallback = viewCallback;
    }

    /* Preference */

    private static String getLastADInfoKey(String action) {
        // Example: action "home" gives the key "last_ad_info_home".
        return "last_ad_info_" + action;
    }

    private static String getLastShowADTimeKey(String action) {
        // No separator is added, so action "home" gives the key "last_show_adhome"; changing the
        // format would stop stored times from being found.
        return "last_show_ad" + action;
    }

    /**
     * 保存广告信息
     * @param action
     * @param value
     */
    private static void saveADInfo(String action, String value) {
        PreferenceUtils.putString(getLastADInfoKey(action), value);
    }

    /**
     * Resets stored state for the "home" and "square" placements only, writing null ad info and a
     * show time of 0.
     */
    public static void clear() {
        saveADInfo("home", null);
        saveADInfo("square", null);
        updateLastShowADTime("home", 0);
        updateLastShowADTime("square", 0);
    }

    public static String getLastADInfo(String action) {
        return PreferenceUtils.getString(getLastADInfoKey(action), null);
    }

    public static void updateLastShowADTime(String action) {
        updateLastShowADTime(action, System.currentTimeMillis());
    }

    private static void updateLastShowADTime(String action, long timestamp) {
        PreferenceUtils.putLong(getLastShowADTimeKey(action), timestamp);
    }

    /**
     * A missing time reads as 0; the day comparison itself is left to TimeUtils.isToday.
     */
    public static boolean isTodayADShowed(String action) {
        long lastShowTime = PreferenceUtils.getLong(getLastShowADTimeKey(action), 0);
        return TimeUtils.isToday(lastShowTime);
    }

    private boolean isShouldShowAd(String action, String newADInfo){
        // 目前只针对首页做限制,其它的还是每次返回都刷新
        if (!action.equals("home")) {
            return true;
        }

        if (StringUtils.isEmpty(newADInfo)) {
            return false;
        }

        if (newADInfo.equals(ADPresenter.getLastADInfo(action))) {
            return !ADPresenter.isTodayADShowed(action);
        }

        return true;
    }

    public void executeGetAds(final String action) {
        // The fetch runs on the io scheduler and delivers on the main thread, because every
        // callback below touches the view.
        addSubscription(RestClient.getInstance(mAppContext)
                .getAds(action, VERSION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures report the exception's toString, not just its message.
                        mViewCallback.onError(e.toString());
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        handleAdResult(stringHttpResult);
                    }

                    public void handleAdResult(HttpResult<String> adResult) {
                        // A null result or an empty data string both end in onNoAd and leave the
                        // stored info and time unchanged.
                        if (adResult == null) {
                            mViewCallback.onNoAd();
                            return;
                        }

                        String adInfo = adResult.data;

                        if (StringUtils.isEmpty(adInfo)) {
                            mViewCallback.onNoAd();
                            return;
                        }

                        List<ADEntity> ads = new ArrayList<>();

                        try {
                            // The data must be a JSON array of objects. A malformed array or any
                            // non-object element throws JSONException and abandons the whole list,
                            // so no partial list is shown and nothing is saved.
                            JSONArray items = new JSONArray(adInfo);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject itemObject = items.getJSONObject(i);
                                ADEntity itemEntity = ADEntity.fromJson(itemObject);
                                ads.add(itemEntity);
                            }

                            if (ads.isEmpty()) {
                                mViewCallback.onNoAd();
                            } else {
                                // The view is told first; only then are the raw string and the
                                // current time persisted for this placement.
                                mViewCallback.onShowADListView(ads, action);
                                saveADInfo(action, adInfo);
                                updateLastShowADTime(action);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mViewCallback.onError(e.getMessage());
                        }
                    }
                }));
    }
    /**
     * 停止轮播图
     */
    public void executeStopAuthChange(){
        // Does nothing when no timer is running, so repeated calls have no effect.
        if (mChangeBannerTimer != null) {
            mChangeBannerTimer.cancel();
            // 已取消的Timer不能再调度，下次开始时重新创建
            mChangeBannerTimer = null;
        }
    }

    /**
     * 开始轮播图
     */
    public void executeStartAutoChange(){
        // Cancelling first means the null check below always creates a fresh Timer.
        executeStopAuthChange();
        if (mChangeBannerTimer == null) {
            mChangeBannerTimer = new Timer();
        }

        // purge only discards cancelled tasks; any earlier timer was cancelled above, so only one
        // repeating task runs at a time.
        mChangeBannerTimer.purge();
        mChangeBannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread, not the main thread, so the view
                // callback must cope with that.
                mViewCallback.onNeedChangeADView();
            }
        }, AUTO_PLAY_TIME, AUTO_PLAY_TIME);
    }
}
