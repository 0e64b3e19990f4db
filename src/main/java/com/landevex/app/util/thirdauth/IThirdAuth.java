/*
 * Common contract for third-party login providers: start login, check that the provider's app is
 * installed, and pass activity results back.
 */
package com.landevex.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

public interface IThirdAuth {

	void auth(Activity context, IAuthListener listener);

	boolean isThirdAppInstalled();

	void invokeCallback(int requestCode, int resultCode, Intent data);
}
