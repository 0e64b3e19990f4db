/*
 * Unwraps an HttpResult in an Rx chain. A status of 0 yields the data payload. Any other status is
 * first passed to AuthManager, then thrown as HttpApiException carrying that status and message.
 */
package com.landevex.app.data.net;

import android.content.Context;

import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.auth.AuthManager;

import rx.functions.Func1;

public class ResponseFunc<T> implements Func1<HttpResult<T>, T> {

    protected Context mApplicationContext;

    public ResponseFunc(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    public T call(HttpResult<T> response) {
        if (response.status != 0) {
            AuthManager.getInstance(mApplicationContext).clearAuthIfBadToken(response.status);

            throw new HttpApiException(response.status, response.message);
        }
        return response.data;
    }

}
