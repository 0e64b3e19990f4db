/*
 * A MaterialDialog with a transparent window whose content is wrapped in the dialog_base frame,
 * which holds a close button and a dialog_content container. Callers set a listener and then call
 * show(data): the data is stored, handed to onShow for subclasses, and passed back through
 * onAction together with an operation code.
 */
package com.landevex.app.ui.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;

/**
 * 常用的Dialog样式
 * 包含关闭按钮和内容区域
 *
 */
public class BaseDialog<Data> extends MaterialDialog {

    public interface DialogActionListener<Data> {

        public void onAction(int operateCode, Data data);

        public void onClosed();

    }

    private DialogActionListener<Data> mListener;

    public BaseDialog(Activity activity) {
        super(new Builder(activity));
        getBuilder().theme(Theme.LIGHT);
        getWindow().setBackgroundDrawableResource(R.drawable.md_transparent);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * Every setContentView overload ends here: the view is placed inside dialog_content of a
     * freshly inflated dialog_base frame, which becomes the dialog view through setViewInternal.
     * The close button dismisses directly, so it never calls onClosed.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View realView = getLayoutInflater().inflate(R.layout.dialog_base, null);
        realView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout container = (LinearLayout) realView.findViewById(R.id.dialog_content);
        if(params != null){
            container.addView(view, params);
        } else {
            container.addView(view);
        }
        setViewInternal(realView);
    }

    /**
     * MaterialDialog looks views up in its own root layout, which the wrapping frame replaces.
     */
    @Override
    public View findViewById(int id) {
        return getWindow().findViewById(id);
    }

    protected final void setCloseButtonVisible(boolean visible) {
        View closeButton = this.findViewById(R.id.close);
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private Data mData;

    public final Data getData() {
        return mData;
    }

    /**
     * With no listener set this does nothing, not even closing; otherwise it reports the code with
     * the stored data and then closes through hide, which also fires onClosed.
     */
    protected final void onAction(int operateCode) {
        if(mListener != null) {
            mListener.onAction(operateCode, mData);
            hide();
        }
    }

    /**
     * Like onAction, but closes through justHide, so onClosed is not fired.
     */
    protected final void onActionAndJustHide(int operateCode) {
        if(mListener != null) {
            mListener.onAction(operateCode, mData);
            justHide();
        }
    }

    public void setContentBackgroundColor(int color) {
        Window window = getWindow();
        View content = window.findViewById(R.id.dialog_content);
        content.setBackgroundColor(color);
    }

    /**
     * Dismisses rather than only hiding the window, then notifies onClosed; justHide dismisses
     * with no callback.
     */
    @Override
    public void hide() {
        super.dismiss();
        if(mListener != null) {
            mListener.onClosed();
        }
    }

    public void justHide() {
        super.dismiss();
    }

    /**
     * The data is stored before onShow runs, so subclasses can read it there or through getData.
     */
    public final void show(Data data) {
        this.mData = data;
        onShow(mData);
        show();
    }

    protected void onShow(Data data) {
    // do nothing
    }


    protected final String getString(@StringRes int stringResId,
                                     Object... formatArgs) {
        return getContext().getString(stringResId, formatArgs);
    }

    protected final String getString(@StringRes int stringResId) {
        return getContext().getString(stringResId);
    }

    /**
     * set action listener
     */
    public void setDialogActionListener(DialogActionListener<Data> listener) {
        mListener = listener;
    }
}
