/*
 * Periodically tells the server the account is active while the app is in the foreground. start
 * schedules a Timer task that runs every minute: it checks login and foreground state, calls
 * AppLogic.accountRefreshLastActiveTime, and stores the check time in preferences. That stored
 * time shapes the first delay of the next start. stop cancels the timer. start does nothing while
 * already running, so call stop before restarting.
 */
package com.landevex.app.lifecycle;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.AppLogic;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.util.AndroidUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AppKeepAliveChecker {

    private static final String LOG_TAG = "[AppKeepAliveChecker] ";

    private static final long DELAY_DEFAULT = 10 * 1000;
    private static final int STATUS_STOP = 0;
    private static final int STATUS_RUNNING = 1;

    private Context mContext;
    private AppLogic mAppLogic;
    private UserLogic mUserLogic;
    private Timer timer;
    /**
     * Guards start against scheduling twice; only start and stop change it.
     */
    private int status = STATUS_STOP;
    private long delay = DELAY_DEFAULT;
    private long interval = 60 * 1000;// 一分钟
    private long lastCheckTime = 0;

    public AppKeepAliveChecker() {
        mContext = LandevexApplication.getContext();
        mAppLogic = LogicFactory.getAppLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void start() {
        if (status == STATUS_RUNNING) {
            return;
        }
        // Drops any leftover timer before a new one is made; Timer.cancel ends that timer's
        // thread.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // The first delay depends on the stored check time. If the check was 0 < elapsed < 60 s
        // ago, delay is the rest of the interval; for example, a check 20 s ago gives a 40 s delay. Otherwise
        // delay is 10 s. With no stored time, delay keeps whatever value it last had.
        lastCheckTime = PrefUtil.getLong("account_refresh_active_check_time", 0);
        if (lastCheckTime > 0) {
            long leaveTime = System.currentTimeMillis() - lastCheckTime;
            if (leaveTime > 0 && leaveTime < interval) {
                delay = interval - leaveTime;
            } else {
                delay = DELAY_DEFAULT;
            }
        }
        Logger.d3(LOG_TAG, " delay for next check : " + (delay / 1000) + " seconds");

        // Each start creates a fresh Timer because a cancelled Timer cannot take new tasks.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // When logged out, the task returns before storing the check time, so the next
                // start computes its delay from the older stored time.
                if (!mUserLogic.isLogined()) {
                    Logger.d3(LOG_TAG, " ignore this check due to not logined!");
                    return;
                }
                if (AndroidUtil.isAppForeground(mContext)) {
                    Logger.d3(LOG_TAG, " start to refresh account active status ...");
                    mAppLogic.accountRefreshLastActiveTime(null);
                } else {
                    Logger.d3(LOG_TAG, " ignore this check due to app is background!");
                }
                // Stored even when the app was in the background, so a restart within the minute
                // waits only the remaining time.
                PrefUtil.setLong("account_refresh_active_check_time", System.currentTimeMillis());
            }
        }, delay, interval);
        status = STATUS_RUNNING;
    }

    /**
     * Calling stop when nothing runs only resets status.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        status = STATUS_STOP;
    }
}
