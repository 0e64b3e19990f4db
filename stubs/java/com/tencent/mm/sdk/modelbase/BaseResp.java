/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), sign-in and share that no registry
 * serves: no WeChat app is reached; every request comes back to the app's WXEntryActivity
 * answered as a user who cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
