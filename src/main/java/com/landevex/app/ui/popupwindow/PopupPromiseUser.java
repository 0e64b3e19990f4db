/*
 * Dialog that asks for a digits-only code. onCreateView inflates and binds the layout and posts a
 * request to show the soft keyboard, and onStart pins the window to the bottom at full width. The
 * OK handler validates the text and, if it passes, hands it to mActionListener and dismisses,
 * while cancel only dismisses. mActionListener is a public field never assigned in this class, and
 * when it is null OK just dismisses.
 */
package com.landevex.app.ui.popupwindow;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.util.ToastUtils;

/**
 * PopupPromiseUser
 * <p> 输入麻花号的对话框.</p>
 */
public class PopupPromiseUser extends DialogFragment {
    private static final String LOG_TAG = "[PopupPromiseUser]";
    /**
     * Context supplied by the caller; the posted keyboard request uses the view's own context.
     */
    public Context mContext;
    public ActionListener mActionListener;

    @BindView(R.id.et_comment)
    public EditText editTextComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so this runs
        // before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_promise_user, container);
        ButterKnife.bind(this, view);

        editTextComment = (EditText) view.findViewById(R.id.et_comment);

        editTextComment.setFocusable(true);
        editTextComment.setFocusableInTouchMode(true);
        // Posting delays showSoftInput until the view is attached to a window; called straight
        // away, the request can be ignored because the field is not yet in a window.
        editTextComment.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) editTextComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editTextComment, 0);
            }
        });
        return view;
    }

    /**
     * 让窗口贴在底部并占满宽度.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // getWindow may return null, so the bottom and full-width attributes are only applied when
        // a window exists.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.horizontalMargin = 0.0f;
            layoutParams.verticalMargin = 0.0f;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(layoutParams);
        }
    }

    // 取消.
    @OnClick(R.id.tv_cancel)
    void onClickCancel() {
        dismiss();
    }

    // 发表麻花号
    @OnClick(R.id.tv_ok)
    void sendComment(){
        String text = editTextComment.getText().toString();
        // Checks run in order: empty text gets one toast and non-digit text gets another. For
        // example "12a" fails isDigitsOnly, while "0123" passes and reaches the listener as the
        // String "0123", keeping its leading zero.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showToast("麻花号不能为空");
            return;
        }else if (!TextUtils.isDigitsOnly(text)) {
            ToastUtils.showToast("请输入正确的麻花号");
            return;
        }

        // Clearing the field before notifying and dismissing means a later showing of the same
        // instance starts with empty input.
        editTextComment.setText("");
        if (mActionListener != null) {
            mActionListener.onOk(text);
        }
        dismiss();
    }

    /**
     * 弹出窗口的回调.
     */
    public interface ActionListener {
        // 确定.
        void onOk(String comment);
    }
}
