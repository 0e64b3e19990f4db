/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves: nothing is registered and no push ever arrives; each request answers its
 * callback with a failure, which the app only logs.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
