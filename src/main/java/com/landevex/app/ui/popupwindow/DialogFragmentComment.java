/*
 * Builds the comment bar in code, fills it from content each time the dialog starts, and passes
 * the trimmed text to the listener. onCreateView makes the field and the button. onStart places
 * the window at the bottom over the keyboard and loads the start text. The button and the
 * keyboard's send action share one send(), which reports the text, clears it and dismisses.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevex.app.R;

/**
 * The room's comment input: a text field and a send button at the bottom of the screen, over the
 * keyboard. A sent comment goes to mActionListener and the dialog closes.
 */
public class DialogFragmentComment extends DialogFragment {

    /**
     * Callers set mActionListener, mContext and content directly on the public fields before
     * showing the dialog.
     */
    public interface ActionListener {
        void onSendComment(String content);
    }

    public Activity mContext;
    public ActionListener mActionListener;
    /** The text the field starts with when the dialog shows, e.g. "@nick ". */
    public String content;

    private EditText mEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is used when a caller set it; otherwise the hosting activity supplies the
        // context for the views and resources.
        Activity activity = mContext != null ? mContext : getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        mEditText = new EditText(activity);
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.live_comment_hint);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The keyboard shows a send key, and its action goes through the same send() as the
        // button; returning true consumes it so nothing else handles it.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        // Zero width with weight 1 lets the field take all the width the button leaves.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button sendButton = new Button(activity);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Always-visible input opens the keyboard with the dialog, and resize keeps the
                // bottom-gravity window above the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        if (mEditText != null) {
            // Runs on every start, so the field is reset to content each time and the cursor goes
            // after the prefilled text, e.g. after "@nick ".
            mEditText.setText(content == null ? "" : content);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        }
    }

    private void send() {
        String text = mEditText.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored, leaving the dialog open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mActionListener != null) {
            mActionListener.onSendComment(text);
        }
        // Clearing content means the next show starts with an empty field unless the caller sets
        // it again.
        content = null;
        mEditText.setText("");
        dismiss();
    }
}
