/*
 * Shows a full-screen popup where the user enters an mp amount to send to another user. The caller
 * supplies the balance and card count through setMpCount and setMpCardCount, opens the popup with
 * show, and receives the confirmed amount through ActionListener.doSend. The input is clamped to
 * the balance while typing, checked again on the send button, and then confirmed in a second
 * dialog. After a successful send the caller calls onSendSuccess, which deducts one card and the
 * last sent amount from the shown counts.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;

public class SendMpDialog {

    private Activity mActivity;
    private CommonPopupWindow popupWindow;
    private View mContentView;
    @BindView(R.id.tv_mp_count)
    TextView tvMpCount;
    @BindView(R.id.tv_mp_card_count)
    TextView tvMpCardCount;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_mp_send_count)
    EditText etMpSendCount;

    /**
     * Receives the amount only after the confirmation dialog's positive button is pressed, and a
     * confirmed send does nothing while this is null.
     */
    private ActionListener mActionListener;
    private double mpCount = 0;
    private long mpCardCount = 0;
    /**
     * Holds the amount read at the latest send click, and onSendSuccess subtracts this value, so
     * it has to stay the same between the send and the success call.
     */
    private double mpSendCount = 0;
    private long targetUid = 0;

    public interface ActionListener {
        void doSend(double count);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Views are bound in the constructor, so these setters work right after construction, and each
     * one updates both the stored count and its label.
     */
    public void setMpCount(double count) {
        mpCount = count;
        tvMpCount.setText(MiscUtil.showMpCount(mpCount));
    }

    public void setMpCardCount(long count) {
        mpCardCount = count;
        tvMpCardCount.setText(String.valueOf(mpCardCount));
    }

    public SendMpDialog(Activity activity) {
        mActivity = activity;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_private_chat_send_mp, null);

        ButterKnife.bind(this, mContentView);
        // The popup fills its parent, and clicks on the view bound to R.id.ll_empty dismiss it
        // through hide.
        popupWindow = new CommonPopupWindow(mContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setType(2);

        etMpSendCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the balance is 0 no clamping happens, which leaves that case to the checks
                // in doSendMp.
                double sendCount = MiscUtil.parseDouble(editable.toString());
                // Clamp the entered amount to the available balance
                if (mpCount > 0 && sendCount > 0 && sendCount > mpCount) {
                    // Example: with a balance of 5, typing 8 replaces the text with the formatted
                    // 5 and moves the cursor to its end. That setText fires this watcher again
                    // with the replaced text.
                    String showMpCount = MiscUtil.showMpCount(mpCount);
                    etMpSendCount.setText(showMpCount);
                    etMpSendCount.setSelection(showMpCount.length());
                }
            }
        });
    }

    @OnClick(R.id.ll_empty)
    public void hide() {
        popupWindow.dismiss();
    }

    public void show(long uid, String name) {
        targetUid = uid;
        // The name goes through StringUtils.ensureNotEmpty before the tip is formatted, and the
        // input is cleared on each show so an earlier amount is not carried over.
        tvTips.setText(mActivity.getString(R.string.mp_send_tips_normal, StringUtils.ensureNotEmpty(name)));
        etMpSendCount.setText("");
        // Anchored to the activity's content view at offset 0,0 with no gravity.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @OnClick(R.id.btn_get_mp)
    public void doGetMp() {
        Navigator.getInstance().gotoMpStore(mActivity);
    }

    @OnClick(R.id.btn_send_mp)
    public void doSendMp() {
        // The checks run in order: an amount of 0, then an amount above the balance, then no cards
        // left. Each one shows its own toast and stops.
        mpSendCount = MiscUtil.parseDouble(etMpSendCount.getText().toString());
        if (mpSendCount == 0) {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_invalid_count);
            return;
        }
        if (mpSendCount > mpCount) {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_not_enough);
            return;
        }
        if (mpCardCount <= 0) {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_no_mp_send_card);
            return;
        }

        // Example: with a balance of 10 and one card, entering 3 passes every check and asks for
        // confirmation with the formatted 3. Only the positive button reaches the listener.
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, mActivity.getString(R.string.mp_send_tips_confirm, MiscUtil.showMpCount(mpSendCount)), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                if (mActionListener != null) {
                    mActionListener.doSend(mpSendCount);
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void onSendSuccess() {
        // The card count never drops below 0, and the balance is floored at 0 after the
        // subtraction. Example: a balance of 10 with 2 cards and 3 sent becomes a balance of 7
        // with one card.
        if (mpCardCount > 0) {
            mpCardCount--;
            tvMpCardCount.setText(String.valueOf(mpCardCount));
        }
        mpCount -= mpSendCount;
        mpCount = Math.max(0, mpCount);
        tvMpCount.setText(MiscUtil.showMpCount(mpCount));
        etMpSendCount.setText("");
    }
}
