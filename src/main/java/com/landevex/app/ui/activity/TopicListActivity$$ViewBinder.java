/*
 * Binds the two views that TopicListActivity needs onto its fields: the topic list and the layout
 * shown when the list is empty. Unbinding clears those fields again. In both directions the parent
 * binder's InnerUnbinder runs first, so the base activity's views are bound before these fields.
 */
package com.landevex.app.ui.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TopicListActivity$$ViewBinder<T extends com.landevex.app.ui.activity.TopicListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.TopicListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails at bind time if rv_topics is missing from the layout or is
      // not a SuperRecyclerView, so any layout change must keep both the id and the type.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_topics, "field 'recyclerView'", SuperRecyclerView.class);
      target.rlNoMessage = finder.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
    }

    @Override public void unbind() {
      // The target is read before super.unbind(), because the parent's unbind may clear the stored
      // reference and the fields below still need nulling.
      final T target = this.target;
      super.unbind();

      target.recyclerView = null;
      target.rlNoMessage = null;
    }
  }
}
