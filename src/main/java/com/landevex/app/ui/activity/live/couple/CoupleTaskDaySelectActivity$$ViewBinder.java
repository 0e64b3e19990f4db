/*
 * Binds the day list RecyclerView of the task day selection screen after the parent binder's own
 * bindings, and nulls it on unbind. The view is required, so bind fails if rv_day_list is missing
 * or is not a RecyclerView.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * CoupleTaskDaySelectActivity ButterKnife绑定
 */

public class CoupleTaskDaySelectActivity$$ViewBinder<T extends CoupleTaskDaySelectActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CoupleTaskDaySelectActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.recyclerViewList = finder.findRequiredViewAsType(source, R.id.rv_day_list, "field 'recyclerViewList'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind(), so the field can still be nulled
            // afterwards through the local copy.
            T target = this.target;

            super.unbind();

            target.recyclerViewList = null;
        }
    }
}
