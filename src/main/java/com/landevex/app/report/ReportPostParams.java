/*
 * Builds the string map of common fields sent with each report event, and keeps a stored count of
 * days on which such a map was built. Channel, device id and version name live in static fields
 * that are filled on first use and then reused for the rest of the process. toMap runs
 * checkLiveDay first, so the day count is current before it is copied in.
 */
package com.landevex.app.report;

import android.content.Context;
import android.provider.Settings;

import com.landevex.app.data.utils.VersionUtils;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.util.ChannelUtil;
import com.landevex.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志记录 发送回服务器的基本参数
 */
public class ReportPostParams {

    /**
     * Static values are shared by every instance; the ones left null here are filled lazily by
     * toMap.
     */
    public static String serviceVersion = "1.0";
    public static String appType = "landevex";
    public static String channel;
    public static String udid;
    public static String clientVersion;

    public String clientType = "2";
    public String eid;
    public String seid;
    public String liveDay;


    public Map<String, String> toMap(Context context) {
        // Must run before the puts below, because it is what sets liveDay.
        checkLiveDay();

        Map<String, String> map = new HashMap<>();

        if (channel == null) {
            channel = ChannelUtil.getChannel(context);
        }

        if (udid == null) {
            udid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (clientVersion == null) {
            clientVersion = VersionUtils.getAppPackageInfo(context).versionName;
        }

        map.put("ct", clientType);
        map.put("sv", serviceVersion);
        map.put("at", appType);
        // Values may be null at this point and HashMap keeps them; only seid is left out when it
        // is null or empty.
        map.put("mc", channel);
        map.put("eid", eid);
        map.put("udid", udid);
        map.put("cv", clientVersion);
        map.put("ld", liveDay);
        if (seid != null && !"".equals(seid)) {
            map.put("seid", seid);
        }


        return map;
    }

    /**
     * The stored count becomes 1 on the first call and then rises by one on the first call of each
     * new formatted date. For example, a stored 3 with a last date different from today becomes 4.
     * Days with no call are not counted, so this counts active days, not days since install.
     */
    private void checkLiveDay() {
        Integer liveDaySum = PreferenceUtils.getInt("live_day", 0);
        String today = DateUtil.DATE_DF.format(new Date());
        String lastLiveDate = PreferenceUtils.getString("last_live_date",null);

        if (liveDaySum == 0) {

            liveDaySum++;
            PreferenceUtils.put("live_day", liveDaySum);
            PreferenceUtils.put("last_live_date",today);
        } else {
            // liveDaySum != 0
            if (lastLiveDate != null && lastLiveDate.equals(today)) {

                //日期相同,不做处理
            } else {
                //日期不同,liveDaySum++
                liveDaySum++;
                PreferenceUtils.put("live_day", liveDaySum);
                PreferenceUtils.put("last_live_date",today);
            }

        }

        liveDay = liveDaySum + "";
    }


}
