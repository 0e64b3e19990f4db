/*
 * Binds the invite list activity's recycler view and empty-state layout on top of whatever the
 * base toolbar activity binder binds, and clears them again on unbind. The constructor chains to
 * the base binder first, and unbind runs the base unbind before nulling these two fields.
 */
package com.landevex.app.ui.activity.call;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CallInviteListActivity$$ViewBinder<T extends com.landevex.app.ui.activity.call.CallInviteListActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CallInviteListActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
            target.rlNoMessage = finder.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so the two fields below are
            // cleared on that instance whatever the base call does to its own reference.
            T target = this.target;

            super.unbind();
            target.rvItemList = null;
            target.rlNoMessage = null;
        }
    }
}
