/*
 * Dialog that appears only once its ADView reports an ad: the view's listener calls the parent
 * show() from onShowAD, while the public show() throws. Each navigation callback runs the default
 * behaviour and then hides the dialog. Hide, dismiss and cancel all end in hide, which tells the
 * optional ADDialogListener that the ad closed. When no ad is available, the listener gets
 * onNoADShow instead.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.view.custom.ADView;

public class ADDialog extends BaseDialog<Void> {
    private ADDialogListener mADDialogListener;

    @BindView(R.id.ad_view)
    ADView mADView;

    public ADDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_ad);
        // Binding must follow setContentView and come before mADView is used just below.
        ButterKnife.bind(this);
        mADView.setADListener(new ADView.DefaultADListener(activity) {

            @Override
            public void onGotoChannelPage(Long channelId) {
                super.onGotoChannelPage(channelId);
                ADDialog.this.hide();
            }

            @Override
            public void onGotoMatchCodePage(String matchCode) {
                super.onGotoMatchCodePage(matchCode);
                ADDialog.this.hide();
            }

            @Override
            public void onGotoPersonalPage(Long userId) {
                super.onGotoPersonalPage(userId);
                ADDialog.this.hide();
            }

            @Override
            public void onGotoWebPage(String url, String title) {
                super.onGotoWebPage(url, title);
                ADDialog.this.hide();
            }

            @Override
            public void onNoAd() {
                if (mADDialogListener != null) {
                    mADDialogListener.onNoADShow();
                }
            }

            @Override
            public void onShowAD() {
                // ADDialog.super skips the override that throws.
                ADDialog.super.show();
            }
        });
    }

    @Override
    @OnClick(R.id.close)
    public void hide() {
        super.hide();
        if (mADDialogListener != null) {
            mADDialogListener.onADClosed();
        }
    }

    /**
     * Sending dismiss and cancel to hide makes every way of closing report onADClosed.
     */
    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public void cancel() {
        hide();
    }

    @Override
    public final void show() {
        throw new UnsupportedOperationException();
    }

    public interface ADDialogListener {
        void onNoADShow();
        void onADClosed();
    }
}
