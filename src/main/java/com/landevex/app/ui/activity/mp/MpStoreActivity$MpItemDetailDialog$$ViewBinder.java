/*
 * Binds the item detail popup's views. It fills seven typed fields by ID, makes btnFunc both a
 * field and a debounced click that calls onClickFunc, and gives vg_main a debounced click that
 * calls hide. The views are looked up in the source passed to bind, which the dialog supplies as
 * its inflated popup layout. unbind works once per binding: it nulls every bound field, removes
 * both listeners and then drops the target.
 */
package com.landevex.app.ui.activity.mp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class MpStoreActivity$MpItemDetailDialog$$ViewBinder<T extends MpStoreActivity.MpItemDetailDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MpStoreActivity.MpItemDetailDialog> implements Unbinder {
    protected T target;

    private View btnFuncView;

    private View vgMainView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTypeDesc = finder.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'tvTypeDesc'", TextView.class);
      target.tvUseTips = finder.findRequiredViewAsType(source, R.id.tv_use_tips, "field 'tvUseTips'", TextView.class);
      target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivPriceFlag = finder.findRequiredViewAsType(source, R.id.iv_price_flag, "field 'ivPriceFlag'", ImageView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
      // A single lookup serves both the field and the click binding, and castView then checks that
      // the view really is a Button before it is stored.
      view = finder.findRequiredView(source, R.id.btn_func, "field 'btnFunc' and method 'onClickFunc'");
      target.btnFunc = (Button) finder.castView(view, R.id.btn_func, "field 'btnFunc'");
      btnFuncView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickFunc();
        }
      });
      // vg_main gets no field on the dialog; it is kept in vgMainView only so that unbind can
      // later remove its dismiss listener.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      vgMainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.hide();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is set to null at the end of unbind, a second call stops here with a clear
      // message instead of dereferencing listener views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTypeDesc = null;
      target.tvUseTips = null;
      target.ivPic = null;
      target.tvTitle = null;
      target.ivPriceFlag = null;
      target.tvPrice = null;
      target.tvDescription = null;
      target.btnFunc = null;

      btnFuncView.setOnClickListener(null);
      btnFuncView = null;
      vgMainView.setOnClickListener(null);
      vgMainView = null;

      this.target = null;
    }
  }
}
