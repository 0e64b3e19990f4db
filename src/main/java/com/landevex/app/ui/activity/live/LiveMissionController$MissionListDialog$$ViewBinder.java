/*
 * Connects the mission list popup's views to its fields and click handling. bind returns an
 * InnerUnbinder whose constructor looks up the recycler view and two clickable views in the
 * source. It assigns the list to the target and routes clicks on both clickable views to
 * target.hide(). unbind later clears the target field, detaches both listeners and drops its
 * references, so it must run once, after bind.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveMissionController$MissionListDialog$$ViewBinder<T extends com.landevex.app.ui.activity.live.LiveMissionController.MissionListDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveMissionController.MissionListDialog> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the listener set on the vg_main view.
         */
        private View view2131689853;

        private View view2131689706;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            // The description string is used in the error raised when the view id is missing from
            // the source.
            view2131689853 = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
            // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so
            // a double tap calls hide once.
            view2131689853.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.hide();
                }
            });
            view2131689706 = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
            view2131689706.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.hide();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call always lands here and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rvItemList = null;

            view2131689853.setOnClickListener(null);
            view2131689853 = null;
            view2131689706.setOnClickListener(null);
            view2131689706 = null;

            this.target = null;
        }
    }
}
