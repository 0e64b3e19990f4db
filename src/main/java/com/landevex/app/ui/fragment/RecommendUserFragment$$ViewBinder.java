/*
 * Butter Knife binding for RecommendUserFragment. The InnerUnbinder constructor fills the
 * fragment's list, marquee and wrapper fields from the source view, and unbind sets them back to
 * null. No click handlers are bound, so unbinding only clears fields.
 */
package com.landevex.app.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.DFRecyclerView;
import com.landevex.app.ui.view.custom.MarqueeTextView;

public class RecommendUserFragment$$ViewBinder<T extends RecommendUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RecommendUserFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendUserFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", DFRecyclerView.class);
      target.mBroadcastView = finder.findRequiredViewAsType(source, R.id.broadcast, "field 'mBroadcastView'", MarqueeTextView.class);
      // The wrapper is bound as a plain View because the fragment only changes its visibility.
      target.mBroadcastWrapperView = finder.findRequiredView(source, R.id.broadcast_wrapper, "field 'mBroadcastWrapperView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a second unbind call fails here instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvItemList = null;
      target.mBroadcastView = null;
      target.mBroadcastWrapperView = null;

      this.target = null;
    }
  }
}
