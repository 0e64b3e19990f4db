/*
 * Binds the eight views of a comment row to the matching fields of a ContentViewHolder, and clears
 * them again. bind hands the holder, a Finder and the source to a new InnerUnbinder, whose
 * constructor does every lookup right away. The Unbinder that comes back is the only way to undo
 * the lookups, and it works just once.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.NoScrollListView;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class PostDetailAdapter$ContentViewHolder$$ViewBinder<T extends PostDetailAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder, so calling bind twice on one holder repeats every lookup
    // and leaves two unbinders pointing at it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostDetailAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup finds the view by id in source and casts it to the field's type. ButterKnife
      // puts the quoted field text into the error it throws when a required view is absent.
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", CircularWebImageView.class);
      target.textViewNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'textViewNickName'", TextView.class);
      target.textViewComment = finder.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'textViewComment'", TextView.class);
      target.textViewTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'textViewTime'", TextView.class);
      target.viewGroupReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'viewGroupReply'", ViewGroup.class);
      target.listViewReply = finder.findRequiredViewAsType(source, R.id.lv_reply, "field 'listViewReply'", NoScrollListView.class);
      target.viewGroupGift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'viewGroupGift'", ViewGroup.class);
      target.textViewGiftCount = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'textViewGiftCount'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind clears target at its end, so any later call stops here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewAvatar = null;
      target.textViewNickName = null;
      target.textViewComment = null;
      target.textViewTime = null;
      target.viewGroupReply = null;
      target.listViewReply = null;
      target.viewGroupGift = null;
      target.textViewGiftCount = null;

      this.target = null;
    }
  }
}
