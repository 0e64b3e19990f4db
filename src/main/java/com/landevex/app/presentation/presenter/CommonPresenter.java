/*
 * Static helpers shared by presenters. One decides whether an API failure means the login token is
 * invalid and, if so, handles it. The other reads the logged-in user's uid.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.event.TokenInvalidEvent;
import com.landevex.app.log.Logger;

import de.greenrobot.event.EventBus;

public class CommonPresenter {

  private static final String LOG_TAG = "[CommonPresenter] ";

  /**
   * Returns true after posting TokenInvalidEvent and restarting the app, which tells callers to
   * skip their own error message. A null exception or any other status returns false with no side
   * effect.
   */
  public static boolean checkAndHandleApiException(Context activity, HttpApiException exception) {
    // -1003 / -1004: the login token is no longer valid
    if (exception != null
      && (exception.getApiStatus() == -1003
      || exception.getApiStatus() == -1004)) {
      Logger.d2(LOG_TAG, " need to relogin app because token is invalid!");
      EventBus.getDefault().post(new TokenInvalidEvent());
      LandevexApplication.restartApp(activity);
      return true;
    }
    return false;
  }

  public static long getLocalUid() {
    return AuthManager.getLoginedUserUid(LandevexApplication.getContext());
  }
}
