/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), sign-in and share that no registry
 * serves: no WeChat app is reached; every request comes back to the app's WXEntryActivity
 * answered as a user who cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    /**
     * This stub ignores appId and checkSignature. The real WeChat SDK keeps the app id and, when
     * checkSignature is true, checks the installed WeChat app's signature before talking to it.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /**
             * Sends the answer of a user who cancels to the app's wxapi.WXEntryActivity.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.state = intent.getStringExtra(EXTRA_STATE);
                    resp = authResp;
                } else if (type == SendMessageToWX.TYPE) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
