/*
 * Unwraps a logout response. A non-zero status is thrown as an HttpApiException carrying status
 * and message, and only on status 0 are the stored auth details cleared before the boolean payload
 * is returned.
 */
package com.landevex.app.data.net;

import android.content.Context;

import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.auth.AuthManager;

/**
 * 注销数据Response拆包和保存拦截器
 */
public class LogoutResponseFunc extends ResponseFunc<Boolean> {

    public LogoutResponseFunc(final Context context) {
        super(context);
    }

    @Override
    public Boolean call(final HttpResult<Boolean> booleanHttpResult) {
        if (booleanHttpResult.status != 0) {
            throw new HttpApiException(booleanHttpResult.status, booleanHttpResult.message);
        } else {
            // Clearing runs only after a successful status, so a failed logout leaves the saved
            // token in place.
            AuthManager.getInstance(mApplicationContext).clearAuthInfo();
            return booleanHttpResult.data;
        }
    }
}
