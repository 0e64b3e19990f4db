/*
 * Keeps the signed-in user's uid and token in a private SharedPreferences file and turns them into
 * an AuthInfo only when both are usable. One lazily created instance holds the application
 * context. The static getters read the same file through whatever context they are given, so they
 * work without that instance. getAuthInfo is the login test used by isLogined and the request
 * interceptors. clearAuthInfo, called directly or through clearAuthIfBadToken, makes it return
 * null.
 */
package com.landevex.app.data.net.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.landevex.app.common.util.StringUtils;

public final class AuthManager {
    private static final String PREF_KEY = "auth_info";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_EXPIRE = "token_expire";

    private Context mContext;
    private SharedPreferences mPreferences;
    private static AuthManager instance;

    private AuthManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = getPreferences(mContext);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the context
     * passed to later calls is ignored.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    /**
     * uid is unboxed for putLong, so it must not be null; commit writes to disk before returning.
     */
    public void saveAuthInfo(String token, Long uid) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(KEY_UID, uid).putString(KEY_TOKEN, token);
        editor.commit();
    }

    public void clearAuthInfo() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(KEY_UID).remove(KEY_TOKEN).remove(KEY_TOKEN_EXPIRE);
        editor.commit();
    }

    public static long getLoginedUserUid(Context context) {
        return getPreferences(context).getLong(KEY_UID, 0L);
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString(KEY_TOKEN, null);
    }

    public static boolean isLogined(Context context) {
        return getInstance(context).getAuthInfo() != null;
    }

    /**
     * Only these two codes wipe the stored login; any other code leaves it in place.
     */
    public void clearAuthIfBadToken(int code) {
        if (code == -1003 || code == -1004) {
            getInstance(mContext).clearAuthInfo();
        }
    }

    public static class AuthInfo {
        public AuthInfo(String token, long uid) {
            this.token = token;
            this.uid = uid;
        }

        public final String token;
        public final long uid;
    }

    public AuthInfo getAuthInfo() {
        String token = AuthManager.getToken(mContext);
        long uid = AuthManager.getLoginedUserUid(mContext);
        // A missing uid reads as 0, so an unsaved login and a uid of 0 both give null here.
        if (StringUtils.isNotEmpty(token) && uid > 0) {
            return new AuthInfo(token, uid);
        }
        return null;
    }
}
