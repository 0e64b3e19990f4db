/*
 * Finds the incoming-call prompt's text, avatar, tip and button views on the activity, and wires
 * the reject and answer buttons to doReject and doAnswer through debouncing click listeners. The
 * inner unbinder keeps the target and both clickable views so unbind can null every bound field,
 * detach the two listeners and drop its own references. unbind can run once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.landevex.app.ui.activity.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class NotifyCallActivity$$ViewBinder<T extends com.landevex.app.ui.activity.call.NotifyCallActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NotifyCallActivity> implements Unbinder {
        protected T target;

        /**
         * Reject button view held only so unbind can remove its click listener.
         */
        private View view2131689905;

        /**
         * Answer button view held only so unbind can remove its click listener.
         */
        private View view2131689906;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_call_in_name, "field 'tvName'", TextView.class);
            target.tvCallInTitle = finder.findRequiredViewAsType(source, R.id.tv_call_in_title, "field 'tvCallInTitle'", TextView.class);
            target.tvCallTopic = finder.findRequiredViewAsType(source, R.id.tv_call_topic, "field 'tvCallTopic'", TextView.class);
            target.tvCallValue = finder.findRequiredViewAsType(source, R.id.tv_call_value, "field 'tvCallValue'", TextView.class);
            target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_call_in_avatar, "field 'ivAvatar'", ImageView.class);
            View view;
            // The plain view is looked up because it serves both as the field, via castView, and
            // as the host of the click listener.
            view = finder.findRequiredView(source, R.id.btn_call_in_reject, "field 'btnCallInReject' and method 'doReject'");
            target.btnCallInReject = finder.castView(view, R.id.btn_call_in_reject, "field 'btnCallInReject'");
            view2131689905 = view;
            // The debouncing listener collapses rapid repeated taps into a single doReject call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.doReject();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_call_in_answer, "field 'btnCallInAnswer' and method 'doAnswer'");
            target.btnCallInAnswer = finder.castView(view, R.id.btn_call_in_answer, "field 'btnCallInAnswer'");
            view2131689906 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.doAnswer();
                }
            });
            target.ivNewerTips = finder.findRequiredViewAsType(source, R.id.iv_newer_tips, "field 'ivNewerTips'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvName = null;
            target.tvCallInTitle = null;
            target.tvCallTopic = null;
            target.tvCallValue = null;
            target.ivAvatar = null;
            target.btnCallInReject = null;
            target.btnCallInAnswer = null;
            target.ivNewerTips = null;

            // Removing the listeners drops the views' references to the target through the
            // anonymous click handlers.
            view2131689905.setOnClickListener(null);
            view2131689905 = null;
            view2131689906.setOnClickListener(null);
            view2131689906 = null;

            // A null target marks the bindings as cleared.
            this.target = null;
        }
    }
}
