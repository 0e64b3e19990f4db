/*
 * Converts an HttpResult into a StatusEntity that copies only status and message, so a nonzero
 * status comes back as a value instead of an exception. The status still goes to AuthManager
 * first, and a null result gives null.
 */
package com.landevex.app.data.net;

import android.content.Context;

import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.net.auth.AuthManager;

import rx.functions.Func1;

public class ResponseStatusFunc implements Func1<HttpResult, StatusEntity> {

    private Context mApplicationContext;

    public ResponseStatusFunc(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    public StatusEntity call(HttpResult httpResult) {
        //没有data
        if (httpResult != null) {
            AuthManager.getInstance(mApplicationContext).clearAuthIfBadToken(httpResult.status);

            StatusEntity info = new StatusEntity();
            info.status = httpResult.status;
            info.message = httpResult.message;
            return info;
        }
        return null;
    }
}
