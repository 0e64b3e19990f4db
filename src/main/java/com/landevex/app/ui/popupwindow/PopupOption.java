/*
 * Shows a list of text options in a popup window and reports which one was tapped. The constructor
 * inflates the layout, binds listViewOption, sets up the window and fills the list through
 * OptionAdapter. Tapping a row calls the listener's clickIndex with that row's position and closes
 * the popup; the cancel view closes it with no callback.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.ui.view.NoScrollListView;

import java.util.List;

public class PopupOption extends PopupWindow {
    private View mView;
    private Activity mContext;
    private List<String> options;
    private ActionListener mListener;

    @BindView(R.id.lv_options)
    NoScrollListView listViewOption;

    public PopupOption(Activity context, List<String> options, ActionListener listener) {
        super(context);
        mListener = listener;
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_option, null);
        // Binding must come before listViewOption is used below, because binding is what sets the
        // field.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        // ARGB colour with alpha 0xB0 (176 of 255), a dark translucent black behind the content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.options = options;
        final OptionAdapter optionAdapter = new OptionAdapter(mContext, R.layout.popup_option_item, this.options);
        listViewOption.setAdapter(optionAdapter);
        listViewOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // index follows the order of the options list, so for ["A", "B"] a tap on the
                // second row passes 1.
                mListener.clickIndex(index);
                dismiss();
            }
        });
    }

    @OnClick(R.id.rl_cancel)
    void clickCancel() {
        dismiss();
    }

    public interface ActionListener {
        void clickIndex(int index);
    }

    class OptionAdapter extends ArrayAdapter<String> {
        private int layoutResId;
        private List<String> items;

        public OptionAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
            super(context, resource, objects);

            layoutResId = resource;
            // This is the same list the superclass holds, and getView reads rows from it by
            // position.
            items = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused as it is, so only new rows are inflated; the title is set
            // on every call because a reused row still shows its old text.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            }

            // item
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            tvTitle.setText(items.get(position));

            return convertView;
        }
    }
}
