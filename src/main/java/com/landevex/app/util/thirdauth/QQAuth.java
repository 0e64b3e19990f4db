/*
 * Runs QQ login through the Tencent SDK and hands the openid and access token to an IAuthListener.
 * A lazily created single instance holds a Tencent client bound to the application context. auth
 * stores a JsonUiListener subclass in mAuthListener and starts login. The hosting activity must
 * then pass its activity result to invokeCallback, which gives the two recognised request codes
 * back to the SDK along with that same listener. The response is parsed as JSON and its openid and
 * access_token are passed on, while cancel, SDK error and parse failure each become onAuthFailure.
 */
package com.landevex.app.util.thirdauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQAuth implements IThirdAuth {

    private final static String APP_ID = "YOUR_QQ_APP_ID";

    private static final String TAG = "QQAuth";

    private final static String PACKAGE_QQ = "com.tencent.mobileqq";

    private static QQAuth instance;

    private Tencent mTencent;

    private IUiListener mAuthListener;

    private Context mContext;

    /**
     * Not synchronized; the context from the first call is kept and contexts from later calls are
     * ignored.
     */
    public static QQAuth getInstance(Context ctx) {
        if (instance == null) {
            instance = new QQAuth(ctx);
        }
        return instance;
    }

    /**
     * Base {@link com.tencent.tauth.IUiListener} that parses the response as JSON.
     */
    private static class JsonUiListener implements
            IUiListener {

        @Override
        public final void onComplete(Object response) {
            try {
                Log.i(TAG, "qq login response : " + response);
                // A null response is treated as an empty object, so the subclass then reads null
                // for both openid and token.
                JSONObject jsonResponse = response == null ? new JSONObject()
                        : (JSONObject) JSONObject.parse(response.toString());
                handleJsonResponse(jsonResponse);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
                // Parse failures go through onError, which the listener built in auth turns into
                // onAuthFailure.
                onError(null);
            }
        }

        public void handleJsonResponse(JSONObject jsonResponse) throws JSONException {
        }

        /**
         * @see com.tencent.tauth.IUiListener#onError(com.tencent.tauth.UiError)
         */
        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(e.toString());
        }

        /**
         * @see com.tencent.tauth.IUiListener#onCancel()
         */
        @Override
        public void onCancel() {
        }
    }

    private QQAuth(Context ctx) {
        // Holding the application context keeps this static instance from retaining the caller's
        // activity.
        mContext = ctx.getApplicationContext();
        mTencent = Tencent.createInstance(APP_ID, mContext);
    }

    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
        // login and app bar request codes of the QQ SDK
        if (requestCode == 11101
                || requestCode == 10102) {
            // The SDK delivers the login result to the listener built by the most recent auth
            // call.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    mAuthListener);
        }
    }

    @Override
    public boolean isThirdAppInstalled() {
        return AndroidUtil.isAppInstalled(mContext, PACKAGE_QQ);
    }

    @Override
    public void auth(Activity context, final IAuthListener listener) {
        // Replaces any earlier listener, so only the latest caller of auth hears the result.
        mAuthListener = new JsonUiListener() {

            @Override
            public void handleJsonResponse(JSONObject jsonResponse)
                    throws com.alibaba.fastjson.JSONException {
                String openId = jsonResponse.getString("openid");
                String authToken = jsonResponse.getString("access_token");
                // Success array order: index 0 is the openid and index 1 is the access token.
                listener.onAuthSuccess(new String[]{
                        openId, authToken
                });
            }

            @Override
            public void onCancel() {
                listener.onAuthFailure();
            }

            @Override
            public void onError(UiError e) {
                listener.onAuthFailure();
            }
        };
        mTencent.login(context, "all", mAuthListener);
    }
}
