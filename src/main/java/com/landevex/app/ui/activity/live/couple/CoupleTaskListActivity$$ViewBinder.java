/*
 * Binds the task list activity's views after the base toolbar binding has run. It looks up the
 * task recycler view and the add-task container, casts them into the activity's fields, and sends
 * debounced clicks on the container to onClickAddTask. Unbinding runs the base unbind first, then
 * clears both fields and detaches that click listener.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CoupleTaskListActivity$$ViewBinder<T extends CoupleTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoupleTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689753;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.recyclerViewTaskList = finder.findRequiredViewAsType(source, R.id.rv_task_list, "field 'recyclerViewTaskList'", RecyclerView.class);
      View view;
      // findRequiredView fails at bind time if the layout lacks this id, so the field is never
      // silently left null.
      view = finder.findRequiredView(source, R.id.rl_add_task, "field 'vgAddTask' and method 'onClickAddTask'");
      target.vgAddTask = (ViewGroup) finder.castView(view, R.id.rl_add_task, "field 'vgAddTask'");
      // The container view is kept here so unbind can remove the listener from the same view
      // instance it was set on.
      view2131689753 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddTask();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured in a local before the base unbind runs, so the fields below are
      // cleared on that same object.
      T target = this.target;
      super.unbind();

      target.recyclerViewTaskList = null;
      target.vgAddTask = null;

      view2131689753.setOnClickListener(null);
      view2131689753 = null;
    }
  }
}
