/*
 * Wires up the task popup's views and click handlers. It fills the title, description, time and
 * bottom-menu fields, sends finish-button taps to doFinish, and sends taps on both the quit view
 * and the root container to hide. The listeners are debounced. unbind must be called at most once:
 * it detaches every listener, clears all references and then nulls target.
 */
package com.landevex.app.ui.activity.live.couple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class CpDayTaskListActivity$TaskActionDialog$$ViewBinder<T extends CpDayTaskListActivity.TaskActionDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CpDayTaskListActivity.TaskActionDialog> implements Unbinder {
    protected T target;

    /**
     * Holds the finish view so unbind can detach its listener later; the other two view fields
     * serve the same purpose for the quit and root views.
     */
    private View view2131689883;

    private View view2131690635;

    private View view2131689853;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.vgBottomMenuContainer = finder.findRequiredViewAsType(source, R.id.vg_bottom_menu_container, "field 'vgBottomMenuContainer'", ViewGroup.class);
      // The description string names the method that would go unwired and is used in the error if
      // tv_finish is absent.
      view2131689883 = finder.findRequiredView(source, R.id.tv_finish, "method 'doFinish'");
      view2131689883.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doFinish();
        }
      });
      view2131690635 = finder.findRequiredView(source, R.id.tv_quit, "method 'hide'");
      view2131690635.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      // vg_main is the popup's root container, so a tap anywhere outside the content also closes
      // the popup.
      view2131689853 = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      view2131689853.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of
      // dereferencing views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvDesc = null;
      target.tvTime = null;
      target.vgBottomMenuContainer = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures target and would keep the popup owner reachable through the view.
      view2131689883.setOnClickListener(null);
      view2131689883 = null;
      view2131690635.setOnClickListener(null);
      view2131690635 = null;
      view2131689853.setOnClickListener(null);
      view2131689853 = null;

      this.target = null;
    }
  }
}
