/*
 * Binds the five views of the lottery detail header onto a HeadViewHolder and clears them again.
 * Unlike the activity binders it has no base class, so its inner unbinder keeps the target itself.
 */
package com.landevex.app.ui.activity.lottery;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LotteryActDetailActivity$HeadViewHolder$$ViewBinder<T extends LotteryActDetailActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LotteryActDetailActivity.HeadViewHolder> implements Unbinder {
    /**
     * Set to null by unbind and used as the already-cleared marker.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a header layout missing any of these ids fails at bind time.
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.ivPrize = finder.findRequiredViewAsType(source, R.id.iv_prize, "field 'ivPrize'", ImageView.class);
      target.tvPrizeTitle = finder.findRequiredViewAsType(source, R.id.tv_prize_title, "field 'tvPrizeTitle'", TextView.class);
      target.tvTimeRange = finder.findRequiredViewAsType(source, R.id.tv_time_range, "field 'tvTimeRange'", TextView.class);
      target.vgEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'vgEmpty'", ViewGroup.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDesc = null;
      target.ivPrize = null;
      target.tvPrizeTitle = null;
      target.tvTimeRange = null;
      target.vgEmpty = null;

      this.target = null;
    }
  }
}
