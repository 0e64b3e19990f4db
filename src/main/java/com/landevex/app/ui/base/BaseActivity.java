/*
 * Base for the app's activities: each instance is registered on the default EventBus from onCreate
 * until onDestroy, so an ApiChangedEvent finishes every registered subclass. It tints the status
 * bar unless a subclass opts out, and keeps the application's topActivity pointing at the activity
 * that resumed last. It also owns one lazily built loading dialog per activity, which is dismissed
 * and discarded on every pause.
 */
package com.landevex.app.ui.base;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.event.ApiChangedEvent;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.LoginActivity;
import com.landevex.app.ui.activity.user.ForgetPasswordActivity;
import com.landevex.app.ui.activity.user.RegisterActivity;
import com.landevex.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.landevex.app.util.StatusBarUtil;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Prefix built from the runtime subclass name, e.g. "[LoginActivity] ".
     */
    protected final String LOG_TAG = "["+getClass().getSimpleName()+"] ";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Pairs with the isRegistered check in onDestroy; the onEvent method below is what
        // EventBus dispatches ApiChangedEvent to.
        EventBus.getDefault().register(this);

        // Subclasses return false from needChangeStatusBar to keep their own status bar color.
        if(needChangeStatusBar()){
            StatusBarUtil.setStatusBarColor(this, R.color.mh_top);
        }

    }

    /**
     * Uses the platform android.app FragmentManager, so fragments passed here must be
     * android.app.Fragment; commit is asynchronous, so the fragment is not yet attached when this
     * returns.
     */
    protected void addFragment(final int containerId,final Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * These flags need API 19, so this must not be called on lower versions.
     */
    @TargetApi(19)
    protected void setTranslucentStatus() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    protected void showSnackbar(String msg) {
        Snackbar.with(this)
                .text(msg)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .color(getResources().getColor(R.color.colorPrimaryDark))
                .actionColor(getResources().getColor(R.color.theme_accent))
                .show(this);
    }

    /**
     * Same styling as showSnackbar, but shown through SnackbarManager instead of directly on this
     * activity.
     */
    protected void showNotifyMessage(String msg) {
        SnackbarManager.show(Snackbar.with(this)
                .text(msg)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .color(getResources().getColor(R.color.colorPrimaryDark))
                .actionColor(getResources().getColor(R.color.theme_accent)));
    }

    private MaterialDialog mLoadingDialog;

    /**
     * Built on first use with the default loading text; the same instance is reused until onPause
     * discards it.
     */
    private final MaterialDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .content(R.string.tips_loading_data)
                    .progress(true, 0)
                    .build();
        }
        return mLoadingDialog;
    }

    /**
     * Overwrites the dialog text, which persists for later no-argument calls. Example:
     * showLoadingDialog("Saving") then showLoadingDialog() still shows "Saving" until a pause
     * rebuilds the dialog with the default text.
     */
    protected final void showLoadingDialog(String loadingTips) {
        getLoadingDialog().setContent(loadingTips);
        showLoadingDialog();
    }

    protected final void showLoadingDialog(int loadingTipsResId) {
        String loadingTips = getString(loadingTipsResId);
        showLoadingDialog(loadingTips);
    }

    protected final void showLoadingDialog() {
        getLoadingDialog().show();
    }

    protected final void hideLoadingDialog() {
        // Returning early means hiding never builds a dialog that was never shown.
        if (mLoadingDialog == null) {
            return;
        }
        getLoadingDialog().hide();
    }

    /**
     * Every registered BaseActivity finishes on this event, so one post closes all of them.
     */
    public void onEvent(ApiChangedEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        hideLoadingDialog();

        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) { //检查（注册事件）
            bus.unregister(this); //注销（取消注册事件）
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportUtil.onPause(this);

        LandevexApplication application = (LandevexApplication)getApplication();
        // Clears topActivity only if it still points here, so a pause that runs after another
        // activity has already resumed does not wipe that activity's entry.
        if(application.appContext.topActivity!=null && application.appContext.topActivity == this ){
            application.appContext.topActivity = null;
        }

        // Dropping the dialog here makes the next show build a fresh one for this activity with
        // the default text.
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportUtil.onResume(this);
        ((LandevexApplication)getApplication()).appContext.topActivity = this;
    }

    /**
     * False on the login, password reset and registration screens, or when the stored uid is 0 or
     * less; the same rule as allowNotifyLiveMsgDialog.
     */
    public boolean allowNotifyVideoChatDialog(){
        if(this instanceof LoginActivity
                    || this instanceof ForgetPasswordActivity
                    || this instanceof RegisterActivity
                    || this instanceof RegisterInputUserInfoActivity
                    || getLocalUid() <= 0
                ) {
            return false;
        }

        return true;
    }

    public boolean allowNotifyLiveMsgDialog(){
        if(this instanceof LoginActivity
                || this instanceof ForgetPasswordActivity
                || this instanceof RegisterActivity
                || this instanceof RegisterInputUserInfoActivity
                || getLocalUid() <= 0
                ) {
            return false;
        }

        return true;
    }

    /**
     * Read from AuthManager on each call; both allow methods treat a value of 0 or less as logged
     * out.
     */
    public long getLocalUid() {
        return AuthManager.getLoginedUserUid(this);
    }

    /**
     * 是否需要改变statusBar
     */
    public boolean needChangeStatusBar(){
        return true;
    }

}
