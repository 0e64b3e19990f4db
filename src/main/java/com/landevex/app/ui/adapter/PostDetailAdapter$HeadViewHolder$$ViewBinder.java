/*
 * Binds the twenty-two views of a post header row to the fields of a HeadViewHolder, and clears
 * them on demand. bind creates an InnerUnbinder whose constructor runs every lookup against source
 * at once. Its unbind sets each of those fields back to null and forgets the holder. The holder's
 * click listeners and the adapter's audio and empty-state code read these fields, so they only
 * work between the two calls.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class PostDetailAdapter$HeadViewHolder$$ViewBinder<T extends PostDetailAdapter.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is fully filled in before bind returns; no lookup waits until the unbinder is
    // used.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostDetailAdapter.HeadViewHolder> implements Unbinder {
    protected T target;

    /**
     * Lookups run in the listed order. If one id is absent from source, that lookup throws and
     * every field after it stays unset.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids iv_avatar, tv_nickname, tv_time and tv_gift_count are also bound for comment rows.
      // Each lookup only searches the source it is given, so the header and comment layouts do not
      // clash.
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", CircularWebImageView.class);
      target.textViewNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'textViewNickName'", TextView.class);
      target.textViewContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'textViewContent'", TextView.class);
      target.textViewTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'textViewTime'", TextView.class);
      target.textViewPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'textViewPrice'", TextView.class);
      target.imageViewCover = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'imageViewCover'", ImageView.class);
      target.imageViewLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'imageViewLock'", ImageView.class);
      target.imageViewPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'imageViewPlay'", ImageView.class);
      target.textViewLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'textViewLikeCount'", TextView.class);
      target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
      target.ivComment = finder.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
      target.textViewCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'textViewCommentCount'", TextView.class);
      target.imageViewLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'imageViewLike'", ImageView.class);
      target.viewGroupLike = finder.findRequiredViewAsType(source, R.id.ll_like, "field 'viewGroupLike'", ViewGroup.class);
      target.viewGroupImg = finder.findRequiredViewAsType(source, R.id.rl_img_container, "field 'viewGroupImg'", ViewGroup.class);
      target.viewGroupAudio = finder.findRequiredViewAsType(source, R.id.ll_audio_container, "field 'viewGroupAudio'", ViewGroup.class);
      // The audio button, duration label and loading spinner are required even for posts that are
      // not audio. The adapter hides their container rather than leaving these views out of the
      // layout.
      target.imageViewAudio = finder.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'imageViewAudio'", ImageView.class);
      target.textViewAudioDuration = finder.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'textViewAudioDuration'", TextView.class);
      target.imageViewAudioLoading = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'imageViewAudioLoading'", ImageView.class);
      target.viewGroupEmptyComment = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'viewGroupEmptyComment'", ViewGroup.class);
      target.textViewGiftCount = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'textViewGiftCount'", TextView.class);
      target.tvShowedCount = finder.findRequiredViewAsType(source, R.id.tv_showed_count, "field 'tvShowedCount'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewAvatar = null;
      target.textViewNickName = null;
      target.textViewContent = null;
      target.textViewTime = null;
      target.textViewPrice = null;
      target.imageViewCover = null;
      target.imageViewLock = null;
      target.imageViewPlay = null;
      target.textViewLikeCount = null;
      target.ivGift = null;
      target.ivComment = null;
      target.textViewCommentCount = null;
      target.imageViewLike = null;
      target.viewGroupLike = null;
      target.viewGroupImg = null;
      target.viewGroupAudio = null;
      target.imageViewAudio = null;
      target.textViewAudioDuration = null;
      target.imageViewAudioLoading = null;
      target.viewGroupEmptyComment = null;
      target.textViewGiftCount = null;
      target.tvShowedCount = null;

      // Clearing target last is what the null check above relies on to spot a repeated unbind.
      this.target = null;
    }
  }
}
