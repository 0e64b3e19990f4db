/*
 * Periodically asks the private chat presenter for random chat messages using a java.util.Timer.
 * start derives the first delay from the last check time stored in preferences, so checks stay
 * about one interval apart across app restarts. Each run is skipped while the user is not logged
 * in; otherwise it fetches and then stores the current time. stop cancels the timer, and start can
 * be called again afterwards.
 */
package com.landevex.app.message;

import com.landevex.app.LandevexApplication;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检测是否有私聊的随机消息
 * 
 *  
 */
public class RandomChatMsgChecker {

	
	private static final String LOG_TAG = "[RandomChatMsgChecker] ";
	/**
	 * First delay of 10 seconds, used when no recent check time applies.
	 */
	private static final long DELAY_DEFAULT = 10 * 1000;		
	private Timer timer;
	private int status = STATUS_STOP;
	private long delay = DELAY_DEFAULT;
	/**
	 * One hour between checks.
	 */
	private long interval = 60 * 60 * 1000;	
	private long lastCheckTime = 0;
	/**
	 * Fetch errors are only logged.
	 */
	IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {  
		@Override
		public void showError(int errCode, String errMsg) {
			
			Logger.d2(LOG_TAG, " errCode=" + errCode + ", errMsg=" + errMsg);
		}
	};
	private PrivateChatPresenter mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);
	
	
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_STOP= 0;
	
	private UserLogic mUserLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
	
	public void start(){
		if(status == STATUS_RUNNING){	// 已在运行状态
			return ;
		}
		// A cancelled Timer cannot be rescheduled, so any leftover timer is discarded and a new
		// one is built.
		if(timer != null){					
			timer.cancel(); 
			timer.purge(); 
			timer = null; 
		}
		
		lastCheckTime = PrefUtil.getLong("random_message_check_time", 0);
		// If the last check was 20 minutes ago, the delay is 40 minutes. If it was 2 hours ago, or
		// the clock is behind the stored time, the delay is 10 seconds. When no time is stored,
		// delay keeps its current value, which is DELAY_DEFAULT on a fresh instance.
		if(lastCheckTime > 0){			// 检测是否超过 interval 时间 （目前为1小时），超过则采用 DETAULT_DELAY,否则该 dalay设为距离下次检测的剩余时间
			long timeDelta = System.currentTimeMillis() - lastCheckTime; 
			if(timeDelta > 0 && timeDelta < interval){
				delay = interval - timeDelta;
			}else{
				delay = DELAY_DEFAULT;
			}
		}
		
		Logger.d2(LOG_TAG, " delay for next check : " + (delay/1000) + " seconds");
		timer = new Timer();
		// The task runs on the Timer's own background thread. Each later run is spaced one
		// interval after the previous run actually started.
		timer.schedule(new TimerTask() {
            public void run() { 
            	if(!mUserLogic.isLogined()){
            		Logger.d2(LOG_TAG, " ignore this check due to not logined!");
            		return;
            	}
            	Logger.d2(LOG_TAG, " start to check random chat message ...");
            	mPrivateChatPresenter.executeGetRandomChatMessages();
            	// The time is stored only on logged-in runs, so skipped runs leave the older time
            	// for the next start to measure from.
            	PrefUtil.setLong("random_message_check_time", System.currentTimeMillis());
            } 
        }, delay, this.interval);		// 延迟 delay 毫秒后执行任务，此后每隔interval 时间执行一次
		status = STATUS_RUNNING;
	}

	public void stop(){
		if(timer != null){
			// cancel lets a task that is already running finish, but stops all future runs.
			timer.cancel(); 
			timer.purge(); 
			timer = null; 
		}
		status = STATUS_STOP;
	}
	
}
