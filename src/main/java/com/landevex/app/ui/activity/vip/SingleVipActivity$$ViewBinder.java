/*
 * Binds the views of SingleVipActivity to its fields after the base toolbar binding. It attaches
 * debounced click listeners on the avatar, buy and super_vip views that call the activity's
 * handlers. unbind clears every field and detaches those three listeners again.
 */
package com.landevex.app.ui.activity.vip;

import com.landevex.app.ui.view.custom.CircularWebImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SingleVipActivity$$ViewBinder<T extends SingleVipActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * Binding is done entirely in the InnerUnbinder constructor; the returned object later undoes
   * it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SingleVipActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The three view fields keep the views that got click listeners, so unbind can detach them.
     */
    private View view2131689481;

    private View view2131689989;

    private View view2131689992;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, then this class adds the page-specific views.
      super(target, finder, source);

      View view;
      // findRequiredView throws when the id is absent from the layout, and the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
      target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'");
      view2131689481 = view;
      // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so one tap triggers
      // the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAvatar();
        }
      });
      view = finder.findRequiredView(source, R.id.buy, "field 'mBuyView' and method 'onClickBuyGuardVip'");
      target.mBuyView = finder.castView(view, R.id.buy, "field 'mBuyView'");
      view2131689989 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBuyGuardVip();
        }
      });
      view = finder.findRequiredView(source, R.id.super_vip, "field 'mSuperVipView' and method 'onClickSuperVip'");
      target.mSuperVipView = finder.castView(view, R.id.super_vip, "field 'mSuperVipView'");
      view2131689992 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSuperVip();
        }
      });
      // These views need no click handling; the typed lookups cast the found view to TextView.
      target.mBuyPriceView = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyPriceView'", TextView.class);
      target.mNameInfoView = finder.findRequiredViewAsType(source, R.id.name_info, "field 'mNameInfoView'", TextView.class);
      target.mSourcePriceView = finder.findRequiredViewAsType(source, R.id.source_price, "field 'mSourcePriceView'", TextView.class);
      target.mPriceWrapperView = finder.findRequiredView(source, R.id.price_wrapper, "field 'mPriceWrapperView'");
      target.textViewAngelTicketCount = finder.findRequiredViewAsType(source, R.id.angel_ticket_count, "field 'textViewAngelTicketCount'", TextView.class);
    }

    @Override public void unbind() {
      // The target is captured before the base unbind so it can still be used to clear this
      // class's fields afterwards.
      T target = this.target;
      super.unbind();

      target.mAvatarView = null;
      target.mBuyView = null;
      target.mSuperVipView = null;
      target.mBuyPriceView = null;
      target.mNameInfoView = null;
      target.mSourcePriceView = null;
      target.mPriceWrapperView = null;
      target.textViewAngelTicketCount = null;

      // Each listener is removed before its view reference is dropped.
      view2131689481.setOnClickListener(null);
      view2131689481 = null;
      view2131689989.setOnClickListener(null);
      view2131689989 = null;
      view2131689992.setOnClickListener(null);
      view2131689992 = null;
    }
  }
}
