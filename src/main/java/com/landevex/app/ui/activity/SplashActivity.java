/*
 * Launch screen that starts ConnectionChangeService, routes the user at once, then finishes
 * itself. A user who is not logged in goes to login. A logged-in user with no local account has
 * the stored login cleared and goes to login. Account status 0 goes to the registration user-info
 * screen, and anything else goes home.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.provider.dns.ConnectionChangeService;

public class SplashActivity extends Activity {
	private static final int REQ_CODE_WELCOME = 11;

	Handler mHideHandler = new Handler();

	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			startHomeActivity();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		startService(new Intent(this, ConnectionChangeService.class));
		delayedHide();
	}

	private void startHomeActivity() {
		UserLogic userLogic = LogicFactory.getUserLogic(this);
		if(!userLogic.isLogined()){
			Navigator.getInstance().gotoLogin(this);
		}else{
			Account account = userLogic.loadLocalAccount();
			if(account == null){
				UserLogic.clearLocalLoginInfo();
				Navigator.getInstance().gotoLogin(this);
			}else if(account.getStatus() == 0){
				Navigator.getInstance().gotoRegisterInputUserInfo(this);
			}else{
				Navigator.getInstance().gotoHome(this, false);
			}
		}
		// finish runs after every branch, so the splash does not stay under the next screen.
		finish();
	}

	private void delayedHide() {
		startHomeActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for REQ_CODE_WELCOME (11) routes again; any other result just finishes.
		if (requestCode == REQ_CODE_WELCOME) {
			startHomeActivity();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the user from leaving the splash with back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
