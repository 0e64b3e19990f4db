/*
 * Fills the four text views of the task-detail header holder from a source view by id, and on
 * unbind clears them and drops the holder reference. The held target also serves as the bound
 * flag, so a second unbind finds it null and throws.
 */
package com.landevex.app.ui.activity.live.act;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class ActTaskDetailActivity$HeadViewHolder$$ViewBinder<T extends ActTaskDetailActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActTaskDetailActivity.HeadViewHolder> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind; null means the bindings were
     * already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvDesc = null;
      target.tvInfo = null;
      target.tvEmpty = null;

      this.target = null;
    }
  }
}
