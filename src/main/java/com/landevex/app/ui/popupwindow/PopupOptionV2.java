/*
 * Shows an option list as a DialogFragment anchored to the bottom of the screen. Callers use
 * show(activity, options, listener), which stores the list and the listener before the fragment
 * manager shows the dialog. onCreateView then builds the list from those fields, and onResume pins
 * the window to the bottom at full width with its animation. A tapped row passes its index to the
 * listener and dismisses the dialog; the cancel view dismisses it without calling back.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class PopupOptionV2 extends DialogFragment {
    private View mView;
    private Activity mContext;
    private List<String> options;
    private ActionListener mListener;

    @BindView(R.id.lv_options)
    NoScrollListView listViewOption;

    /**
     * The fragment manager uses this empty constructor when it recreates the fragment; options and
     * the listener are not restored then.
     */
    public PopupOptionV2() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_option_v2, container);

        ButterKnife.bind(this, view);

        // options is null when the fragment was not shown through show(activity, options,
        // listener); an empty list keeps the adapter valid and shows no rows.
        if (this.options == null) {
            this.options = new ArrayList<>();
        }
        final OptionV2Adapter adapter = new OptionV2Adapter(getContext(), R.layout.popup_option_item, this.options);
        listViewOption.setAdapter(adapter);
        listViewOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // index is the position in options. When no listener is set, for example after
                // the fragment is recreated, the tap only dismisses.
                if (mListener != null) {
                    mListener.clickIndex(index);
                }
                dismiss();
            }
        });

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // This runs on every resume, so the placement below is reapplied each time the dialog
        // comes back.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.animationBottomInOut);
            // Bottom gravity, zero margins and MATCH_PARENT width make the dialog a full-width
            // sheet along the bottom edge.
            lp.gravity = Gravity.BOTTOM;
            lp.horizontalMargin = 0;
            lp.verticalMargin = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public void show(FragmentActivity context, List<String> options, ActionListener listener) {
        this.options = options;
        mListener = listener;
        mContext = context;

        // The tag "option" names this fragment within the activity's support fragment manager.
        show(context.getSupportFragmentManager(), "option");
    }

    @OnClick(R.id.rl_cancel)
    void clickCancel() {
        dismiss();
    }

    public interface ActionListener {
        void clickIndex(int index);
    }

    class OptionV2Adapter extends ArrayAdapter<String> {
        private int layoutResId;
        private List<String> items;

        public OptionV2Adapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
            super(context, resource, objects);

            layoutResId = resource;
            items = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the title is rewritten on
            // every call because a recycled row keeps its old text.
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
