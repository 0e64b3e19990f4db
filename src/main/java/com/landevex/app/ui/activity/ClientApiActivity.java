package com.landevex.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.landevex.app.clientapi.LandeVexClientApi;

/**
 * 第三方api跳转入口
 */
public class ClientApiActivity extends Activity {

    /**
     * Passes itself to LandeVexClientApi for handling, then finishes at once without showing any
     * content of its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LandeVexClientApi.getInstance().handle(this);
        finish();
    }
}
