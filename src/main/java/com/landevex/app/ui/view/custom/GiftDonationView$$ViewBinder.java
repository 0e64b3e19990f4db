/*
 * Connects a GiftDonationView's view fields and click methods to views found through a Finder, and
 * undoes that link later. bind only creates an InnerUnbinder, whose constructor looks up each
 * required view by id in the source object. It stores four of those views in the target's package
 * fields and attaches debounced click listeners that call the target's doRecharge and doDonate.
 * unbind clears those fields and listeners and then drops the target, so it can succeed only once.
 */
package com.landevex.app.ui.view.custom;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

/**
 * Binds the four view fields and the btn_recharge and btn_donate click handlers.
 */
public class GiftDonationView$$ViewBinder<T extends GiftDonationView> implements ViewBinder<T> {

    /**
     * The debounced listener of btn_recharge.
     */
    static class RechargeClickListener extends DebouncingOnClickListener {
        /**
         * Held so doClick can forward to the view's package-private doRecharge.
         */
        final GiftDonationView giftDonationView;

        RechargeClickListener(GiftDonationView giftDonationView) {
            this.giftDonationView = giftDonationView;
        }

        @Override
        public void doClick(View view) {
            this.giftDonationView.doRecharge();
        }
    }

    /**
     * Holds the target and both clicked views between binding and unbind; a null target marks the
     * bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends GiftDonationView> implements Unbinder {
        private View view2131690132;
        private View view2131690810;
        protected T target;

        /**
         * All lookups and listener wiring happen here, so the fields are usable as soon as bind
         * returns; the third argument of each lookup names the field or method that needs the
         * view.
         */
        protected InnerUnbinder(T target, Finder finder, Object obj) {
            this.target = target;
            target.vpItems = finder.findRequiredViewAsType(obj, R.id.vp_items, "field 'vpItems'", ViewPager.class);
            target.llNav = finder.findRequiredViewAsType(obj, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
            target.tvCoin = finder.findRequiredViewAsType(obj, R.id.tv_coin, "field 'tvCoin'", TextView.class);
            target.spCount = finder.findRequiredViewAsType(obj, R.id.sp_count, "field 'spCount'", Spinner.class);
            View findRequiredView = finder.findRequiredView(obj, R.id.btn_recharge, "method 'doRecharge'");
            // Kept so unbind can detach the click listeners.
            this.view2131690132 = findRequiredView;
            findRequiredView.setOnClickListener(new RechargeClickListener(target));
            this.view2131690810 = finder.findRequiredView(obj, R.id.btn_donate, "method 'doDonate'");
            // Anonymous debounced listener that captures target directly, where the recharge
            // listener receives it through its constructor.
            this.view2131690810.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.doDonate();
                }
            });
        }

        @Override
        public void unbind() {
            // Read into a local so the null check and all the clearing use one reference.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.vpItems = null;
            target.llNav = null;
            target.tvCoin = null;
            target.spCount = null;
            // Listeners are removed before the view references are dropped, so the buttons no
            // longer call into a released target.
            this.view2131690132.setOnClickListener(null);
            this.view2131690132 = null;
            this.view2131690810.setOnClickListener(null);
            this.view2131690810 = null;
            // Nulling target last makes any later unbind reach the exception above.
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The caller keeps the returned Unbinder and calls unbind on it to clear everything set up
        // in the constructor.
        return new InnerUnbinder<>(target, finder, source);
    }
}
