/*
 * Receives callbacks from the WeChat client, hands the intent to the shared WXAuth instance and
 * closes itself in onCreate.
 */
package com.landevex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landevex.app.util.thirdauth.IThirdAuth;
import com.landevex.app.util.thirdauth.WXAuth;

/**
 * 微信客户端回调activity
 *
 */
public class WXEntryActivity extends Activity {

    private IThirdAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = WXAuth.getInstance(this);
        mAuth.invokeCallback(0, 0, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards a newly delivered intent to the mAuth set in onCreate, with the same zero
        // arguments. This path does not call finish.
        mAuth.invokeCallback(0, 0, intent);
    }
}
