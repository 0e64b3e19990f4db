/*
 * Binds TopicSelectActivity's topic list onto its recyclerView field after the parent binder has
 * bound the base activity's views, and nulls the field after the parent's unbind.
 */
package com.landevex.app.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TopicSelectActivity$$ViewBinder<T extends TopicSelectActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicSelectActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Fails at bind time if rv_topics is absent from the layout or is not a SuperRecyclerView.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_topics, "field 'recyclerView'", SuperRecyclerView.class);
    }

    @Override public void unbind() {
      // Read before super.unbind(), since the parent may clear the stored target.
      final T target = this.target;
      super.unbind();

      target.recyclerView = null;
    }
  }
}
