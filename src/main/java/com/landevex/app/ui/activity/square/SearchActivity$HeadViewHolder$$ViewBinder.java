/*
 * Butter Knife binding for the search header holder. The constructor looks up nine required views
 * in the inflated header and assigns them to the holder's fields, and unbind nulls them again.
 * findRequiredViewAsType fails with an error naming the field when a view is missing or has the
 * wrong type, so the header layout must contain every listed id. The holder reference is kept so
 * that unbind can reach it.
 */
package com.landevex.app.ui.activity.square;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SearchActivity$HeadViewHolder$$ViewBinder<T extends SearchActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchActivity.HeadViewHolder> implements Unbinder {
    /**
     * Non-null while bound; a null value marks the bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.viewGroupHead = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'viewGroupHead'", ViewGroup.class);
      target.viewGroupEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'viewGroupEmpty'", ViewGroup.class);
      target.viewGroupRoomResult = finder.findRequiredViewAsType(source, R.id.ll_room_result, "field 'viewGroupRoomResult'", ViewGroup.class);
      target.viewGroupRoomInfo = finder.findRequiredViewAsType(source, R.id.ll_room_info, "field 'viewGroupRoomInfo'", ViewGroup.class);
      target.viewGroupRoomEmpty = finder.findRequiredViewAsType(source, R.id.ll_room_empty, "field 'viewGroupRoomEmpty'", ViewGroup.class);
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", ImageView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.textViewRoomInfo = finder.findRequiredViewAsType(source, R.id.tv_room_info, "field 'textViewRoomInfo'", TextView.class);
      target.textViewAudienceCount = finder.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'textViewAudienceCount'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewGroupHead = null;
      target.viewGroupEmpty = null;
      target.viewGroupRoomResult = null;
      target.viewGroupRoomInfo = null;
      target.viewGroupRoomEmpty = null;
      target.imageViewAvatar = null;
      target.textViewTitle = null;
      target.textViewRoomInfo = null;
      target.textViewAudienceCount = null;

      // Cleared last, so any later unbind call hits the check above.
      this.target = null;
    }
  }
}
