/*
 * Fills and clears the view fields of a CallInviteListAdapter.ViewHolder for Butter Knife. bind
 * creates an unbinder that looks up each view by id in the source and stores it in the holder, and
 * unbind sets every one of those fields back to null. Each lookup uses findRequiredViewAsType,
 * which fails with the quoted field name when the id is absent or the view has another type.
 */
package com.landevex.app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class CallInviteListAdapter$ViewHolder$$ViewBinder<T extends CallInviteListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the holder between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends CallInviteListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The nine ids and types here must match the holder's @BindView fields and the views in the
      // row layout it is bound to.
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvTopic1 = finder.findRequiredViewAsType(source, R.id.tv_topic_1, "field 'tvTopic1'", TextView.class);
      target.tvTopic2 = finder.findRequiredViewAsType(source, R.id.tv_topic_2, "field 'tvTopic2'", TextView.class);
      target.tvTopic3 = finder.findRequiredViewAsType(source, R.id.tv_topic_3, "field 'tvTopic3'", TextView.class);
      target.btnCall = finder.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", LinearLayout.class);
      target.ivCallType = finder.findRequiredViewAsType(source, R.id.iv_call_type, "field 'ivCallType'", ImageView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here rather than passing silently, because target is nulled at the
      // end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.tvNickname = null;
      target.tvTime = null;
      target.tvTopic1 = null;
      target.tvTopic2 = null;
      target.tvTopic3 = null;
      target.btnCall = null;
      target.ivCallType = null;
      target.tvPrice = null;

      // Drops the reference so the holder can be collected, and marks this unbinder as spent.
      this.target = null;
    }
  }
}
