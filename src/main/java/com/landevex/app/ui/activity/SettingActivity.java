/*
 * Runs the settings screen: it shows and clears the app cache size, opens the about, blacklist and
 * bank-account screens, and logs out after a confirmation dialog. Cache work runs on AsyncTask's
 * shared background executor and posts results to mHandler, which updates tvAppCacheSize on the
 * main thread. Logout disables the button and hands off to SettingPresenter. The button is
 * restored either by onEvent on a LogoutEvent or by showErrorView.
 */
package com.landevex.app.ui.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.event.LogoutEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.SettingPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AppCache;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ISettingView;

public class SettingActivity extends BaseToolbarSwipBackActivity implements ISettingView {

	@BindView(R.id.tv_appCacheSize) TextView tvAppCacheSize;

	@BindView(R.id.tv_about_debug) TextView tvAboutDebug;

	@BindView(R.id.btn_logout) TextView mLogoutView;

	private SettingPresenter mPresenter;

	// what == 0: cache cleared, what == 1: cache size computed (in data "size")
	private Handler mHandler = new Handler() {
		// The handler was created without a Looper while the activity was being built on the main
		// thread. Its setText calls therefore run there, even though the messages come from
		// background runnables. Any other what value is ignored.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					tvAppCacheSize.setText("0KB");
					break;
				case 1:
					String size = msg.getData().getString("size");
					tvAppCacheSize.setText(size);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		mPresenter = PresenterFactory.createSettingPresenter(this);

		// The size is computed off the main thread. On failure it is only logged, so the label
		// keeps its layout text.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Logger.d2(LOG_TAG, " to get app cache size ... ");
					String size = AppCache.getAppCacheSize(SettingActivity.this);
					Bundle data = new Bundle();
					data.putString("size", size);
					Message msg = new Message();
					msg.what = 1;
					msg.setData(data);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					Logger.d("Fail to get app cache size!");
					e.printStackTrace();
				}
			}
		});
	}

	@OnClick(R.id.ll_clear_cache) void cleanCache() {
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				AppCache.clearAppCache(getApplicationContext());
				// After clearing, an empty message with what 0 sets the label to "0KB" directly
				// instead of measuring again.
				mHandler.sendEmptyMessage(0);
			}
		});
	}

	@OnClick(R.id.ll_about) void gotoAbout() {
		Navigator.getInstance().gotoAbout(this);
	}

	@OnClick(R.id.btn_logout) void onClickLogout() {
		showConfirmDialog();
	}

	@OnClick(R.id.ll_my_black_list) void gotoBlackList() {
		Navigator.getInstance().gotoBlackList(this);
	}

	void logout() {

		// The button is disabled and shows in-progress text before the presenter call. Further
		// taps cannot start a second logout until onEvent or showErrorView re-enables it.
		mLogoutView.setEnabled(false);
		mLogoutView.setText(R.string.setting_logouting);
		mPresenter.executeLogout();
	}

	@OnClick(R.id.ll_bind_bank) void gotoBankAccount() {
		UserLogic userLogic = LogicFactory.getUserLogic(this);
		// Users who must bind a mobile first get a dialog whose OK button opens mobile binding,
		// while cancel does nothing. Everyone else goes straight to account binding.
		if (userLogic.isShouldBindMobile()) {
			new MaterialDialog.Builder(this).theme(Theme.LIGHT)
					.title(R.string.bind_mobile_remind_before_bind_bank)
					.positiveText(R.string.action_ok)
					.negativeText(R.string.action_cancel)
					.cancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					})
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
							Navigator.getInstance().gotoBindMobile(SettingActivity.this);
						}
					})
					.show();
		} else {
			Navigator.getInstance().gotoAccountBind(this);
		}
	}

	public void onEvent(LogoutEvent event) {
		mLogoutView.setText(R.string.setting_logout);
		mLogoutView.setEnabled(true);
	}

	private void showConfirmDialog() {
		// Only the positive button calls logout. Cancelling or pressing the negative button leaves
		// the button and the session unchanged.
		new MaterialDialog.Builder(this).theme(Theme.LIGHT)
				.content(getString(R.string.content_logout_confirm))
				.positiveText(R.string.action_ok)
				.negativeText(R.string.action_cancel)
				.cancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				})
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						logout();
					}
				})
				.show();
	}

	@Override
	public void showErrorView(String err) {
		mLogoutView.setText(R.string.setting_logout);
		ToastUtils.showToast(err);
		mLogoutView.setEnabled(true);
	}

}
