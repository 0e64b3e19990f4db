/*
 * Static helpers over Android system services: dp-to-pixel conversion, the content frame, the app
 * settings page, the soft keyboard, and queries on this app's tasks, processes and installed
 * packages. Each method stands alone and shares no state. Where a system service comes back null,
 * the query methods report false.
 */
package com.landevex.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Android 常用工具
 */
public class AndroidUtil {

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
     * = 5px.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The activity's content frame (android.R.id.content), used as the anchor of popups.
     */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Opens the system page of the given package, where its permissions can be granted.
     */
    public static void gotoApplicationDetail(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // Starting an activity from a non-Activity context, such as the application, needs its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token for hiding the
        // keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when one of this app's tasks holds an activity of the given class.
     */
    public static boolean isActivityExistForCurrentApp(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        String className = activityClass.getName();
        // getAppTasks lists only the calling app's tasks.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null) {
            for (ActivityManager.AppTask task : tasks) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                // Compares exact class names at the bottom or top of each task, so a subclass or a
                // middle activity does not count.
                if ((info.baseActivity != null && className.equals(info.baseActivity.getClassName()))
                        || (info.topActivity != null && className.equals(info.topActivity.getClassName()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a process of this app is in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package is considered, so a separate process
            // named with a suffix is ignored; the first match decides.
            if (process.processName.equals(packageName)) {
                // A process that is merely visible, not foreground, gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException means the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
