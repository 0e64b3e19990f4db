/*
 * A variant of the wrapped MaterialDialog that expects GiftLuckVO data and shows a countdown.
 * show(data) stores the data, onShow turns remainTime into whole seconds and starts a one-second
 * RxJava interval, and each tick updates the limit_time text and hides the dialog at zero. The
 * interval subscription is shared state that hide, the close button and a repeated onShow all
 * unsubscribe, so a new onShow never leaves an earlier countdown running.
 */
package com.landevex.app.ui.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.vo.GiftLuckVO;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 运气礼物中奖弹出框
 *
 */
public class BaseDialogLimitTime<Data> extends MaterialDialog {

    public interface DialogActionListener<Data> {
        public void onAction(int operateCode, Data data);
        public void onClosed();
    }
    private DialogActionListener<Data> mListener;

    public BaseDialogLimitTime(Activity activity) {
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

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same wrapping as the base dialog but with dialog_base_limit_time, whose limit_time text
        // view is kept for the countdown; setContentView must run before show, or the first tick
        // hits a null view.
        View realView = getLayoutInflater().inflate(R.layout.dialog_base_limit_time, null);
        realView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button stops the countdown before dismissing; dismiss is not
                // overridden, so onClosed is not called on this path.
                if(subscription != null) {
                    subscription.unsubscribe();
                }
                dismiss();
            }
        });
        textViewLImitTime = (TextView) realView.findViewById(R.id.limit_time);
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
     * With no listener set this does nothing; otherwise it reports the code with the data and then
     * hides, which also stops the countdown.
     */
    protected final void onAction(int operateCode) {
        if(mListener != null) {
            mListener.onAction(operateCode, mData);
            hide();
        }
    }

    public void setContentBackgroundColor(int color) {
        Window window = getWindow();
        View content = window.findViewById(R.id.dialog_content);
        content.setBackgroundColor(color);
    }

    /**
     * Unlike the base dialog this calls super.hide, then notifies onClosed and cancels the
     * countdown; the tick also calls it when the count reaches zero.
     */
    @Override
    public void hide() {
        super.hide();
        if(mListener != null) {
            mListener.onClosed();
        }

        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    public final void show(Data data) {
        this.mData = data;
        onShow(mData);
        show();
    }

    private Subscription subscription;

    private Long limitTime;
    private TextView textViewLImitTime;

    protected void onShow(Data data) {
        // data must be a GiftLuckVO or the cast throws. Integer division by 1000 gives the number
        // of ticks, e.g. 5500 gives 5.
        GiftLuckVO giftLuckVO = (GiftLuckVO)data;
        limitTime = giftLuckVO.remainTime/1000;

        // Cancels an earlier countdown so a second show does not run two timers decrementing the
        // same field.
        if(subscription != null) {
            subscription.unsubscribe();
        }

        // count down once per second on the main thread
        subscription = Observable
                .interval(1, TimeUnit.SECONDS, Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Long System = limitTime;
                        // Decrements before formatting, so a start of 5 shows "00:00:04" after the
                        // first second and "00:00:00" at the fifth tick, which then hides. A start
                        // of 0 goes to -1 and hides on the first tick.
                        limitTime -- ;
                        textViewLImitTime.setText(formatTime(limitTime));
                        if(limitTime <= 0) {
                            hide();
                        }
                    }
                });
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


    /**
     * Splits a second count into days, hours, minutes and seconds by successive remainders and
     * renders hours, minutes and seconds as two-digit fields. Example: 3725 gives 0 days, 1 hour,
     * 2 minutes and 5 seconds, so "01:02:05". Parts of zero or less render as "00", so -1 gives
     * "00:00:00".
     */
    private String formatTime(Long flag) {
        Long day = null;
        Long hour = null;
        Long minuter = null;
        Long second = null;

        Integer dayDenominator = 24 * 60 * 60;
        Integer hourDenominator = 60 * 60;
        Integer minuteDenominator = 60;
        Integer secondDenominator = 1;

        day = (flag) / dayDenominator ;
        hour = (flag - day * dayDenominator) / (hourDenominator);
        minuter = (flag - day * dayDenominator - hour * hourDenominator) / (minuteDenominator) ;
        second = (flag - day * dayDenominator - hour * hourDenominator - minuter * minuteDenominator) / (secondDenominator) ;
        StringBuffer buffer = new StringBuffer();

        if(hour > 0) {
            buffer.append((hour < 10 ? "0" : "") + hour + ":");
        } else {
            buffer.append("00:");
        }
        if(minuter > 0) {
            buffer.append((minuter < 10 ? "0" : "") + minuter + ":");
        } else {
            buffer.append("00:");
        }
        if(second > 0) {
            buffer.append((second < 10 ? "0" : "") + second);
        } else {
            buffer.append("00");
        }

        return buffer.toString();
    }
}
