/*
 * Reads this app's own package details from the Android PackageManager, with flags 0 so only the
 * basic fields are filled. A missing package or version name becomes null or "" respectively, so
 * callers need no try block.
 */
package com.landevex.app.data.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * Null when the package manager does not know this package.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "" when unknown.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        if (packageInfo == null || packageInfo.versionName == null) {
            return "";
        }
        return packageInfo.versionName;
    }
}
