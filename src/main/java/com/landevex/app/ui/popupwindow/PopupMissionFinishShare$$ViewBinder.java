/*
 * Binds the mission-finish share dialog's RecyclerView and title TextView from its layout, with no
 * click handlers. The InnerUnbinder constructor does both lookups at once. unbind nulls the two
 * fields and throws if it is called a second time.
 */
package com.landevex.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupMissionFinishShare$$ViewBinder<T extends PopupMissionFinishShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupMissionFinishShare> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups throw if the layout lacks the id or the view there is a different type.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_share_list, "field 'recyclerView'", RecyclerView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.textViewTitle = null;

      this.target = null;
    }
  }
}
