/*
 * Static helpers over one private SharedPreferences file. Each call looks the file up again
 * through LandevexApplication.getContext(). While that context is null, getters return the
 * caller's default and writes are dropped. Every write uses commit, which writes to disk before
 * returning. reset is the one helper that takes its context from the caller.
 */
package com.landevex.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.landevex.app.LandevexApplication;

/**
 * Static helpers over the app's settings file (PreferenceKeys.PERFERENCE), read through the
 * application context. Without a context, getters return the caller's default and writes are
 * dropped, as in PrefUtil.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used so that the preferences hold no reference to an
        // activity.
        return context.getApplicationContext().getSharedPreferences(PreferenceKeys.PERFERENCE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        Context context = LandevexApplication.getContext();
        // This is null when LandevexApplication.getContext() has no context to give.
        return context == null ? null : getPreferences(context);
    }

    public static boolean contains(String key) {
        SharedPreferences preferences = getPreferences();
        // Returns false without a context, the same as for a missing key.
        return preferences != null && preferences.contains(key);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // commit blocks the calling thread until the write is stored, unlike apply.
            preferences.edit().putString(key, value).commit();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).commit();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putLong(key, value).commit();
        }
    }

    /**
     * Stores the value by its type (String, Boolean, Integer, Long, Float); null removes the key.
     * Any other type is stored as its String.valueOf.
     */
    public static void put(String key, Object value) {
        // Integer 3 is stored as an int, so getInt reads it back. A Double such as 3.5 has no
        // branch and is stored as the string "3.5".
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            // Removing the key makes the later getters return their default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // All branches share this single commit.
        editor.commit();
    }

    /**
     * 清除所有设置
     */
    public static void reset(Context context) {
        // Uses the given context directly, so it needs a non-null one. clear removes every key in
        // the file.
        getPreferences(context).edit().clear().commit();
    }
}
