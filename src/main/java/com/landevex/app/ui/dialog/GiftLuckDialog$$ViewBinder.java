/*
 * Connects a GiftLuckDialog to its views. bind builds an InnerUnbinder whose constructor fills the
 * target's description, gift list, original price, price and later fields. It also sends clicks on
 * the later and buy views to onLater and onBuy. unbind clears those fields and listeners and may
 * run only once.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class GiftLuckDialog$$ViewBinder<T extends GiftLuckDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GiftLuckDialog> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view2131690122;

    private View view2131690120;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.textViewDesc = finder.findRequiredViewAsType(source, R.id.gift_luck_desc, "field 'textViewDesc'", TextView.class);
      target.listViewGift = finder.findRequiredViewAsType(source, R.id.gift_luck_list, "field 'listViewGift'", ListView.class);
      target.textViewSourcePrice = finder.findRequiredViewAsType(source, R.id.gift_luck_source_price, "field 'textViewSourcePrice'", TextView.class);
      target.textViewPrice = finder.findRequiredViewAsType(source, R.id.gift_luck_price, "field 'textViewPrice'", TextView.class);
      // This view is both a field and a click target, so it is found once, cast to TextView for
      // textViewLater, and given the listener.
      view2131690122 = finder.findRequiredView(source, R.id.gift_luck_later, "field 'textViewLater' and method 'onLater'");
      target.textViewLater = (TextView) finder.castView(view2131690122, R.id.gift_luck_later, "field 'textViewLater'");
      view2131690122.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLater();
        }
      });
      view2131690120 = finder.findRequiredView(source, R.id.gift_luck_buy, "method 'onBuy'");
      view2131690120.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBuy();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as already cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewDesc = null;
      target.listViewGift = null;
      target.textViewSourcePrice = null;
      target.textViewPrice = null;
      target.textViewLater = null;

      // Each listener is removed before its reference is dropped.
      view2131690122.setOnClickListener(null);
      view2131690122 = null;
      view2131690120.setOnClickListener(null);
      view2131690120 = null;

      this.target = null;
    }
  }
}
