/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), sign-in and share that no registry
 * serves: no WeChat app is reached; every request comes back to the app's WXEntryActivity
 * answered as a user who cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
