/*
 * Binds the seven store-item views of an MpStoreAdapter.ViewHolder by resource id and later clears
 * them. bind creates an InnerUnbinder whose constructor does the lookups. unbind nulls each field
 * and the stored target, so the holder no longer references its views.
 */
package com.landevex.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class MpStoreAdapter$ViewHolder$$ViewBinder<T extends MpStoreAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MpStoreAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of the wrong type makes the finder throw,
      // naming the field in the message.
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTypeDesc = finder.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'tvTypeDesc'", TextView.class);
      target.ivPriceFlag = finder.findRequiredViewAsType(source, R.id.iv_price_flag, "field 'ivPriceFlag'", ImageView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.btnFunc = finder.findRequiredViewAsType(source, R.id.btn_func, "field 'btnFunc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTips = null;
      target.ivPic = null;
      target.tvTitle = null;
      target.tvTypeDesc = null;
      target.ivPriceFlag = null;
      target.tvPrice = null;
      target.btnFunc = null;

      this.target = null;
    }
  }
}
