/*
 * Binds the header's cover image, title, description and tab strip into a HeadViewHolder by
 * looking each one up in the given source view. The InnerUnbinder keeps the holder until unbind()
 * nulls the four fields and forgets it.
 */
package com.landevex.app.ui.activity.live.act;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class ActDetailActivity$HeadViewHolder$$ViewBinder<T extends ActDetailActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActDetailActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view, or a view of another type, makes Butter Knife
      // throw with the field name in the message.
      target.imageViewCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'imageViewCover'", ImageView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.textViewDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'textViewDesc'", TextView.class);
      target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() fails here, because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imageViewCover = null;
      target.textViewTitle = null;
      target.textViewDesc = null;
      target.tlTabs = null;

      this.target = null;
    }
  }
}
