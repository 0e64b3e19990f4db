/*
 * Binds the lottery detail screen's container, list, refresh and my-rank views onto the activity
 * after the base binder has run, and wires the my-rank row to onClickMyRank through a debounced
 * click listener. Unbind reverses this: it nulls each field and removes the listener from the view
 * it kept.
 */
package com.landevex.app.ui.activity.lottery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LotteryActDetailActivity$$ViewBinder<T extends LotteryActDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LotteryActDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held so unbind can detach the click listener; once the activity field is nulled, this is the
     * only reference the binder has to the row.
     */
    private View viewMyRank;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.vgMain = finder.findRequiredViewAsType(source, R.id.main, "field 'vgMain'", ViewGroup.class);
      target.recyclerViewPost = finder.findRequiredViewAsType(source, R.id.rv_post_list, "field 'recyclerViewPost'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      View view;
      // Fetched once as a plain View because it serves both the field and the click handler;
      // castView then checks it against the field's type.
      view = finder.findRequiredView(source, R.id.ll_my_rank, "field 'vgMyRank' and method 'onClickMyRank'");
      target.vgMyRank = finder.castView(view, R.id.ll_my_rank, "field 'vgMyRank'");
      viewMyRank = view;
      // DebouncingOnClickListener drops a click that arrives before an earlier one has been
      // handled, so a quick double tap runs onClickMyRank once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClickMyRank();
        }
      });
      target.tvRank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.tvWinProbability = finder.findRequiredViewAsType(source, R.id.tv_win_probability, "field 'tvWinProbability'", TextView.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      // super.unbind() runs first; the target was captured above so the fields can still be
      // cleared afterwards.
      super.unbind();

      target.vgMain = null;
      target.recyclerViewPost = null;
      target.swipeRefreshLayout = null;
      target.vgMyRank = null;
      target.tvRank = null;
      target.tvNickName = null;
      target.tvScore = null;
      target.tvWinProbability = null;
      target.ivAvatar = null;

      viewMyRank.setOnClickListener(null);
      viewMyRank = null;
    }
  }
}
