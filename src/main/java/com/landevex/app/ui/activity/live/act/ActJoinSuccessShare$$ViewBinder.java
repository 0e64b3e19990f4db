/*
 * Binds the share screen's title, nickname, download tip, avatar, content container and scroll
 * view on top of the base toolbar activity bindings, and sends taps on iv_share to share().
 * Unbinding first lets the base class release its views, then nulls these fields and detaches the
 * share listener.
 */
package com.landevex.app.ui.activity.live.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActJoinSuccessShare$$ViewBinder<T extends ActJoinSuccessShare> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActJoinSuccessShare> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind() can clear the listener set on the share button.
     */
    private View shareView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.textViewNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'textViewNickName'", TextView.class);
      target.textViewDownloadTip = finder.findRequiredViewAsType(source, R.id.tv_download_tip, "field 'textViewDownloadTip'", TextView.class);
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", ImageView.class);
      // fl_content is the view the activity later turns into the shared bitmap; sv_content serves
      // as the anchor for the share popup.
      target.vgContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'vgContent'", ViewGroup.class);
      target.scrollViewContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollViewContent'", ScrollView.class);
      View view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
      shareView = view;
      // Debounced, so rapid taps collapse into a single share() call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.share();
        }
      });
    }

    @Override public void unbind() {
      // Captured before super.unbind(), since the field writes after it go through this local
      // copy.
      T target = this.target;

      super.unbind();

      target.textViewTitle = null;
      target.textViewNickName = null;
      target.textViewDownloadTip = null;
      target.imageViewAvatar = null;
      target.vgContent = null;
      target.scrollViewContent = null;

      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
