/*
 * Binds the four header TextViews of MissionDetailActivity.HeadViewHolder from a header view. It
 * holds the target only until unbind() clears those fields, so this unbinder can be used once.
 */
package com.landevex.app.ui.activity.mission;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class MissionDetailActivity$HeadViewHolder$$ViewBinder<T extends MissionDetailActivity.HeadViewHolder> implements ViewBinder<T> {
      @Override
      public Unbinder bind(Finder finder, T target, Object source) {
            return new InnerUnbinder<>(target, finder, source);
      }

      protected static class InnerUnbinder<T extends MissionDetailActivity.HeadViewHolder> implements Unbinder {
            protected T target;

            protected InnerUnbinder(T target, Finder finder, Object source) {
                  this.target = target;

                  target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
                  target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
                  target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
                  target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
            }

            @Override
            public void unbind() {
                  T target = this.target;
                  // A second call finds target already null, because the last line below clears
                  // it, and it fails here rather than silently doing nothing.
                  if (target == null) throw new IllegalStateException("Bindings already cleared.");


                  target.tvTitle = null;
                  target.tvDesc = null;
                  target.tvInfo = null;
                  target.tvEmpty = null;

                  // Drops the holder reference so the holder can be collected and so a repeated
                  // unbind is detected.
                  this.target = null;
            }
      }
}
