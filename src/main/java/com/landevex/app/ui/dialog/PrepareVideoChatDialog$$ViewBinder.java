/*
 * Binds PrepareVideoChatDialog's views and clicks, and clears them on unbind. Eight views are
 * written straight into the dialog's package-visible fields, each typed by findRequiredViewAsType.
 * The start button is both stored in mCallView and given a debouncing listener for gotoVideoChat,
 * while the recharge button only gets a listener for gotoRecharge; both are also kept privately so
 * their listeners can be removed later. Any required view missing from the layout makes the lookup
 * throw, naming the field or method in the message.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class PrepareVideoChatDialog$$ViewBinder<T extends PrepareVideoChatDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrepareVideoChatDialog> implements Unbinder {
    protected T target;

    private View btnStartVideoChat;

    private View btnRecharge;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mWealthDetailView = finder.findRequiredViewAsType(source, R.id.wealth_detail, "field 'mWealthDetailView'", TextView.class);
      target.mVideoCallPriceView = finder.findRequiredViewAsType(source, R.id.video_chat_price, "field 'mVideoCallPriceView'", TextView.class);
      target.mRemindView = finder.findRequiredViewAsType(source, R.id.remind, "field 'mRemindView'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.mIconView = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'mIconView'", CircularWebImageView.class);
      // One lookup serves both the mCallView field and the gotoVideoChat click, so the description
      // names both.
      View view = finder.findRequiredView(source, R.id.btn_start_video_chat, "field 'mCallView' and method 'gotoVideoChat'");
      target.mCallView = view;
      btnStartVideoChat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.gotoVideoChat();
        }
      });
      target.rlTopTips = finder.findRequiredViewAsType(source, R.id.rl_top_tips, "field 'rlTopTips'", RelativeLayout.class);
      target.tvActionName = finder.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tvActionName'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_recharge, "method 'gotoRecharge'");
      btnRecharge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.gotoRecharge();
        }
      });
    }

    @Override public void unbind() {
      // Copies target into a local and checks it, then nulls the dialog's fields before removing
      // the listeners; a second unbind throws because this.target is already null by then.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWealthDetailView = null;
      target.mVideoCallPriceView = null;
      target.mRemindView = null;
      target.tvTitle = null;
      target.mIconView = null;
      target.mCallView = null;
      target.rlTopTips = null;
      target.tvActionName = null;

      btnStartVideoChat.setOnClickListener(null);
      btnStartVideoChat = null;
      btnRecharge.setOnClickListener(null);
      btnRecharge = null;

      this.target = null;
    }
  }
}
