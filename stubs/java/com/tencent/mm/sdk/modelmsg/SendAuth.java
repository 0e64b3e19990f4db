/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), sign-in and share that no registry
 * serves: no WeChat app is reached; every request comes back to the app's WXEntryActivity
 * answered as a user who cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
