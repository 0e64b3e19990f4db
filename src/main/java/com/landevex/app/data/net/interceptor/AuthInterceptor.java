/*
 * Adds the stored token and uid as request parameters through the ParameterInterceptor hook, so
 * each request passing here carries the current login.
 */
package com.landevex.app.data.net.interceptor;

import android.content.Context;

import com.landevex.app.data.net.auth.AuthManager;

import java.util.Map;

public class AuthInterceptor extends ParameterInterceptor {

    private Context mContext;

    public AuthInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onPrepareParameters(Map<String, String> parameters) {
        // add token and uid
        AuthManager.AuthInfo authInfo = AuthManager.getInstance(mContext).getAuthInfo();
        // When getAuthInfo returns null nothing is added, and the request goes out without
        // credentials.
        if (authInfo != null) {
            parameters.put("token", authInfo.token);
            parameters.put("uid", String.valueOf(authInfo.uid));
        }
    }
}
