/*
 * Reads and writes single values in the app's default SharedPreferences, fetching those
 * preferences from the application context on every call. Each getter falls back to its default
 * and each setter does nothing while that context is null, so calls made before the context exists
 * neither fail nor persist anything. Writes use commit(), which saves to disk before returning,
 * and its boolean result is discarded.
 */
package com.landevex.app.preference;

import android.preference.PreferenceManager;

import com.landevex.app.LandevexApplication;

public class PrefUtil {
    /**
     * Reads as false when the flag was never written or the context is absent.
     */
    public static boolean getHasSetPermissions() {
        return getBoolean(PreferenceKeys.FLAG_HAS_SET_PERMISSIONS, false);
    }

    public static void setHasSetPermissions(boolean value) {
        setBoolean(PreferenceKeys.FLAG_HAS_SET_PERMISSIONS, value);
    }

    /**
     * If the key was stored with another type, SharedPreferences throws ClassCastException here
     * instead of returning the default.
     */
    public static String getString(String key, String defaultValue) {
        if (LandevexApplication.getContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext())
                    .getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        if (LandevexApplication.getContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext())
                    .getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (LandevexApplication.getContext() != null) {
            return PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext())
                    .getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setString(String key, String value) {
        if (LandevexApplication.getContext() != null) {
            PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext()).edit().
                    putString(key, value).commit();
        }
    }

    /**
     * The boxed value is unboxed by putLong, so a null value throws NullPointerException whenever
     * a context exists.
     */
    public static void setLong(String key, Long value) {
        if (LandevexApplication.getContext() != null) {
            PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext()).edit().
                    putLong(key, value).commit();
        }
    }

    public static void setBoolean(String key, Boolean value) {
        if (LandevexApplication.getContext() != null) {
            PreferenceManager.getDefaultSharedPreferences(LandevexApplication.getContext()).edit().
                    putBoolean(key, value).commit();
        }
    }
}
