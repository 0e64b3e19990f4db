/*
 * Stand-in for UMeng share (com.umeng.socialize), a share service that no registry serves: no
 * share app is reached; every share answers as a user who cancels it.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * No share app ever answers, so there is no result to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
