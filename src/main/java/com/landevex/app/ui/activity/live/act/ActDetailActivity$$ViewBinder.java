/*
 * Wires ActDetailActivity's task RecyclerView and its join and share buttons to the activity, on
 * top of the bindings done by the base toolbar activity binder. bind() creates an InnerUnbinder
 * whose constructor does every lookup; its unbind() releases the base bindings first, then clears
 * the list field and detaches both click listeners.
 */
package com.landevex.app.ui.activity.live.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActDetailActivity$$ViewBinder<T extends ActDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The join and share views are held only so unbind() can remove their listeners and drop the
     * references.
     */
    private View view2131689696;

    private View view2131689697;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so base views are bound before this subclass's fields.
      super(target, finder, source);

      View view;
      target.recyclerViewTaskList = finder.findRequiredViewAsType(source, R.id.rv_task_list, "field 'recyclerViewTaskList'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.rl_join, "method 'onClickJoin'");
      view2131689696 = view;
      // Butter Knife's debouncing base class drops rapid repeat clicks before forwarding to
      // onClickJoin.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickJoin();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_share, "method 'onClickShare'");
      view2131689697 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShare();
        }
      });
    }

    @Override
    public void unbind() {
      // The local copy is taken before super.unbind(), and the list field is cleared through it
      // afterwards.
      T target = this.target;
      super.unbind();
      target.recyclerViewTaskList = null;

      view2131689696.setOnClickListener(null);
      view2131689696 = null;
      view2131689697.setOnClickListener(null);
      view2131689697 = null;
    }
  }
}
