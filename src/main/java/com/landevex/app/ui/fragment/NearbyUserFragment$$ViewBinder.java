/*
 * Butter Knife binding for NearbyUserFragment. bind creates an InnerUnbinder whose constructor
 * looks up the three annotated views and the buy button, stores the views in the fragment's
 * fields, and routes button clicks to buyVip through a debouncing listener. The unbinder keeps the
 * target and the button so that unbind can null those fields and detach the click listener.
 */
package com.landevex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class NearbyUserFragment$$ViewBinder<T extends NearbyUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NearbyUserFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NearbyUserFragment> implements Unbinder {
    protected T target;

    private View buyVipView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is not in the layout, so every id bound here must
      // exist in the inflated view.
      target.rlNoVipContainer = finder.findRequiredViewAsType(source, R.id.rl_no_vip_container, "field 'rlNoVipContainer'", LinearLayout.class);
      target.tvOnlineCount = finder.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tvOnlineCount'", TextView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      buyVipView = finder.findRequiredView(source, R.id.btn_buy_vip, "method 'buyVip'");
      buyVipView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.buyVip();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlNoVipContainer = null;
      target.tvOnlineCount = null;
      target.rvItemList = null;

      buyVipView.setOnClickListener(null);
      buyVipView = null;

      this.target = null;
    }
  }
}
