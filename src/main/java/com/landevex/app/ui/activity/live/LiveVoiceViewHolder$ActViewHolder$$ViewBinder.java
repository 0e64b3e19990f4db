/*
 * Binds the activity-list page holder's single RecyclerView field to the view with id rv_act_list,
 * and clears it again. bind creates an InnerUnbinder that does the lookup in its constructor; its
 * unbind nulls the field and then its stored target, and throws if called a second time.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveVoiceViewHolder$ActViewHolder$$ViewBinder<T extends LiveVoiceViewHolder.ActViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveVoiceViewHolder.ActViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws with the field name in the message if the page layout lacks this id or the view
      // there is not a RecyclerView.
      target.rvActList = finder.findRequiredViewAsType(source, R.id.rv_act_list, "field 'rvActList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvActList = null;

      this.target = null;
    }
  }
}
