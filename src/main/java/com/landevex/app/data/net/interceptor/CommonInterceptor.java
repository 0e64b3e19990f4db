/*
 * Stamps each request with client identity. The device id, client type and app version go in as
 * headers. Client type, a millisecond timestamp, app type and a default protocol version go in as
 * parameters.
 */
package com.landevex.app.data.net.interceptor;

import android.content.Context;
import android.provider.Settings;

import com.landevex.app.data.utils.VersionUtils;

import java.util.Map;

import okhttp3.Request;

public class CommonInterceptor extends ParameterInterceptor {

    /**
     * These are static, so the first instance looks them up once and every later instance shares
     * them.
     */
    private static String mDeviceId;
    private static String mAppVersion;

    public CommonInterceptor(Context context) {
        if (mDeviceId == null) {
            mDeviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (mAppVersion == null) {
            mAppVersion = VersionUtils.getAppVersionName(context);
        }
    }

    @Override
    protected void onRequest(Request.Builder builder) {
        builder.addHeader("deviceId", mDeviceId).addHeader("clientType", "2").addHeader("clientVersion", mAppVersion);
    }

    @Override
    protected void onPrepareParameters(Map<String, String> parameters) {
        parameters.put("clientType", "2");
        // Set fresh on each request, so a retried request gets a new timestamp.
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        parameters.put("appType", "landevex");
        // A version set by the caller wins; only a missing one becomes 2.0.
        if (!parameters.containsKey("version")) {
            parameters.put("version", "2.0");
        }
    }
}
