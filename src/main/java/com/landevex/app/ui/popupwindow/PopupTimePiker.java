/*
 * Builds a popup with a confirm button above a 24-hour TimePicker, seeded from the given hour and
 * minute or from the clock. Nothing is reported until the button is pressed. The button then reads
 * the picker's current values, passes them to the listener if one is set, and dismisses.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.landevex.app.R;

import java.util.Calendar;

/**
 * A 24-hour time picker at the bottom of the screen. "确定" hands the hour and minute to the
 * listener and closes it. A negative start value starts from the current time.
 */
public class PopupTimePiker extends PopupWindow {

    public interface ActionListener {
        void onSelect(int hour, int minute);
    }

    private final ActionListener mListener;
    private final TimePicker mTimePicker;

    public PopupTimePiker(Activity context, int hours, int mins, ActionListener listener) {
        super(context);
        mListener = listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        Button okButton = new Button(context);
        okButton.setText("确定");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity END puts the confirm button at the trailing edge of the full-width column.
        buttonParams.gravity = Gravity.END;
        root.addView(okButton, buttonParams);

        // The clock is read once, at construction: e.g. hours = -1 and mins = 30 at 14:05 start
        // the picker at 14:30.
        Calendar now = Calendar.getInstance();
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setHour(hours >= 0 ? hours : now.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(mins >= 0 ? mins : now.get(Calendar.MINUTE));
        root.addView(mTimePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Values are read at press time, so they reflect any scrolling since the popup
                    // opened.
                    mListener.onSelect(mTimePicker.getHour(), mTimePicker.getMinute());
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        // Fully transparent, so only the white root shows; the popup spans the screen width at the
        // height of its content.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
