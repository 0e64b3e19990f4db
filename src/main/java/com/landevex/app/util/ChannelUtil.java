/*
 * Reads the channel from the manifest meta-data once and keeps it in a static field for later
 * calls. A missing, empty or unreadable value becomes the default channel.
 */
package com.landevex.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel of this build, from the manifest's meta-data (UMENG_CHANNEL).
 * A build that names none is "official".
 */
public class ChannelUtil {

    private static final String KEY_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * Cached result; once filled it is never empty, so later calls skip the package manager.
     */
    private static String sChannel;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(sChannel)) {
            return sChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(KEY_CHANNEL);
                if (value != null) {
                    // String.valueOf also covers meta-data values that are not stored as strings,
                    // such as a number.
                    channel = String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // no meta-data: the default channel
        }
        // The default is cached too, so a failed lookup is not retried.
        sChannel = TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        return sChannel;
    }
}
