/*
 * Wires the header of the couple result list to its holder. Five text and container fields are
 * looked up by id in the inflated header view, and two clickable views are hooked to the holder's
 * openDesc and gotoCoupleTopDesc methods through debouncing listeners. The unbinder keeps the
 * target and both clicked views, so unbind can null the fields, detach the listeners and drop its
 * own references. Unbind may run only once, because a second call throws.
 */
package com.landevex.app.ui.activity.live.couple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

/**
 * CoupleResultActivity$HeadViewHolder ButterKnife绑定
 */

public class CoupleResultActivity$HeadViewHolder$$ViewBinder<T extends CoupleResultActivity.HeadViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CoupleResultActivity.HeadViewHolder> implements Unbinder {

        protected T target;
        /**
         * Kept only so unbind can remove the click listener; it is not assigned to any field on
         * the target.
         */
        private View viewDescOpen;
        private View viewCoupleTopDesc;

        /**
         * The target is final because the anonymous listeners below capture it, and each click
         * calls the holder method on that same instance.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
            target.textViewRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'textViewRoomTitle'", TextView.class);
            target.textViewDesc = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'textViewDesc'", TextView.class);
            target.textViewDescSimple = finder.findRequiredViewAsType(source, R.id.tv_description_simple, "field 'textViewDescSimple'", TextView.class);
            target.viewGroupDescSimple = finder.findRequiredViewAsType(source, R.id.ll_desc_simple, "field 'viewGroupDescSimple'", ViewGroup.class);

            viewDescOpen = finder.findRequiredView(source, R.id.iv_desc_open, "method 'openDesc'");
            viewDescOpen.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.openDesc();
                }
            });

            viewCoupleTopDesc = finder.findRequiredView(source, R.id.tv_couple_top_desc, "method 'gotoCoupleTopDesc'");
            viewCoupleTopDesc.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.gotoCoupleTopDesc();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, since its last step clears it, so a
            // repeated call fails loudly instead of touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.textViewTitle = null;
            target.textViewRoomTitle = null;
            target.textViewDesc = null;
            target.textViewDescSimple = null;
            target.viewGroupDescSimple = null;

            // Listeners are detached before the references are dropped, so the views no longer
            // hold listeners that point back at the target.
            viewDescOpen.setOnClickListener(null);
            viewDescOpen = null;
            viewCoupleTopDesc.setOnClickListener(null);
            viewCoupleTopDesc = null;

            // Cleared last, which arms the check above for any later call.
            this.target = null;
        }
    }
}
