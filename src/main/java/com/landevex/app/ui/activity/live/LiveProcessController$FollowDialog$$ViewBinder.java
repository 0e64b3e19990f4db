/*
 * Wires a FollowDialog to its popup layout. The InnerUnbinder constructor fills the avatar and
 * nickname fields, sends follow-button clicks to onClickFollow and clicks on the view with id main
 * to onClickMain. unbind nulls the fields, removes both listeners and then drops the target, after
 * which a second call throws.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveProcessController$FollowDialog$$ViewBinder<T extends LiveProcessController.FollowDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveProcessController.FollowDialog> implements Unbinder {
    protected T target;

    private View view2131690486;

    private View view2131689746;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      view2131690486 = finder.findRequiredView(source, R.id.btn_follow, "method 'onClickFollow'");
      // DebouncingOnClickListener drops repeat clicks that land in the same frame, so a quick
      // double tap runs onClickFollow once.
      view2131690486.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      view2131689746 = finder.findRequiredView(source, R.id.main, "method 'onClickMain'");
      view2131689746.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMain();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.tvNickName = null;

      // Each anonymous listener holds target, so clearing the listeners stops these views from
      // keeping the dialog reachable after unbind.
      view2131690486.setOnClickListener(null);
      view2131690486 = null;
      view2131689746.setOnClickListener(null);
      view2131689746 = null;

      this.target = null;
    }
  }
}
