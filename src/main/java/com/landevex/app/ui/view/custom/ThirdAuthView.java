/*
 * Builds two tappable labels in a horizontal row, one per sign-in provider, each wired to WXAuth
 * or QQAuth through the shared auth method. A tap goes through auth, which checks debug mode and
 * whether the other app is installed before launching it. A successful result comes back through
 * an IAuthListener and is handed to the caller's OnThirdAuthUICallback. The callback is optional:
 * every call to it is guarded, so without one, taps still run the checks and launches but report
 * nothing.
 */
package com.landevex.app.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevex.app.LandevexApplication;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.thirdauth.IAuthListener;
import com.landevex.app.util.thirdauth.IThirdAuth;
import com.landevex.app.util.thirdauth.QQAuth;
import com.landevex.app.util.thirdauth.WXAuth;

/**
 * The login screen's WeChat and QQ sign-in buttons. A tap opens the other app through WXAuth or
 * QQAuth, and its answer comes back through OnThirdAuthUICallback.
 */
public class ThirdAuthView extends LinearLayout {

    private static final String APP_NAME_WECHAT = "微信";
    private static final String APP_NAME_QQ = "QQ";

    /**
     * onDebugMode replaces the whole sign-in in debug builds; onOpeningThirdApp fires just before
     * the other app is launched.
     */
    public interface OnThirdAuthUICallback {
        void onWXAuthFinish(String code);

        void onQQAuthFinish(String accessToken, String openId);

        void onOpeningThirdApp(String appName);

        void onDebugMode();
    }

    /**
     * May stay null; each use checks it first.
     */
    private OnThirdAuthUICallback mCallback;

    public ThirdAuthView(Context context) {
        super(context);
        init(context);
    }

    public ThirdAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addButton(context, APP_NAME_WECHAT, new OnClickListener() {
            @Override
            public void onClick(View v) {
                authWechat();
            }
        });
        addButton(context, APP_NAME_QQ, new OnClickListener() {
            @Override
            public void onClick(View v) {
                authQQ();
            }
        });
    }

    private void addButton(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        // 12dp in pixels, truncated: at density 3 each side gets 36px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button);
    }

    public void setOnThirdAuthCallback(OnThirdAuthUICallback callback) {
        mCallback = callback;
    }

    private void authWechat() {
        auth(WXAuth.getInstance(getContext()), APP_NAME_WECHAT, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] strings) {
                if (mCallback != null) {
                    // The first result element is handed on as the WeChat authorization code.
                    mCallback.onWXAuthFinish(strings[0]);
                }
            }

            @Override
            public void onAuthFailure() {
            }
        });
    }

    private void authQQ() {
        auth(QQAuth.getInstance(getContext()), APP_NAME_QQ, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] strings) {
                // QQAuth answers {openId, accessToken}
                if (mCallback != null) {
                    mCallback.onQQAuthFinish(strings[1], strings[0]);
                }
            }

            @Override
            public void onAuthFailure() {
            }
        });
    }

    /**
     * Order matters: a debug build stops here with onDebugMode and never checks or opens anything;
     * a missing app shows a toast naming it and stops; only then is onOpeningThirdApp sent and the
     * launch started.
     */
    private void auth(IThirdAuth thirdAuth, String appName, IAuthListener listener) {
        if (LandevexApplication.getApplication().isDebug()) {
            if (mCallback != null) {
                mCallback.onDebugMode();
            }
            return;
        }
        if (!thirdAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("未安装" + appName);
            return;
        }
        if (mCallback != null) {
            mCallback.onOpeningThirdApp(appName);
        }
        // The view's context must be an Activity, or this cast throws ClassCastException.
        thirdAuth.auth((Activity) getContext(), listener);
    }
}
