/*
 * Binds the couple result screen's list and pull-to-refresh views into the activity's fields,
 * adding to what the parent binder already binds, and clears them again on unbind. The
 * InnerUnbinder constructor runs the parent bindings first and then looks up each view by id. Both
 * views are required, so a missing or wrongly typed view fails at bind time rather than later.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * CoupleResultActivity ButterKnife绑定
 */

public class CoupleResultActivity$$ViewBinder<T extends CoupleResultActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CoupleResultActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.recyclerViewCouple = finder.findRequiredViewAsType(source, R.id.rv_couple, "field 'recyclerViewCouple'", RecyclerView.class);
            target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;

            // The target is read into a local before super.unbind(), so the two fields below can
            // still be nulled even if the parent unbind clears this.target.
            super.unbind();

            target.recyclerViewCouple = null;
            target.swipeRefreshLayout = null;
        }
    }
}
