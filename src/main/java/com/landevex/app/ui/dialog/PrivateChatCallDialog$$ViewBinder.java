/*
 * Binds the call dialog's views and click handlers from an inflated layout, and later undoes that
 * binding. bind creates an InnerUnbinder, whose constructor looks up each required view and stores
 * it in the dialog's fields. It also attaches debounced click listeners that call the dialog's
 * doRecharge, doPlayVoice and doHide, and keeps those three clicked views so unbind can detach
 * their listeners. unbind can succeed only once per binding; a second call throws.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class PrivateChatCallDialog$$ViewBinder<T extends PrivateChatCallDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the dialog and the three clicked views between binding and unbinding; a null target
   * marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends PrivateChatCallDialog> implements Unbinder {
    protected T target;

    private View view2131689853;

    private View view2131690132;

    private View view2131689816;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when the id is absent from source, with the quoted text naming
      // the field or method in the message, so a layout missing any of these ids fails at bind
      // time rather than later.
      target.llTopicWrap = finder.findRequiredViewAsType(source, R.id.ll_topic_wrap, "field 'llTopicWrap'", LinearLayout.class);
      target.tvWealth = finder.findRequiredViewAsType(source, R.id.tv_wealth, "field 'tvWealth'", TextView.class);
      View view;
      // One lookup serves both the field and the click handler; castView then checks that the view
      // is a Button.
      view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'doRecharge'");
      target.btnRecharge = (Button) finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
      view2131690132 = view;
      // The debounced listener ignores a tap that arrives before it has re-enabled itself after
      // the previous one, so a burst of taps calls doRecharge once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecharge();
        }
      });
      target.ivOnlineFlag = finder.findRequiredViewAsType(source, R.id.iv_online_flag, "field 'ivOnlineFlag'", ImageView.class);
      target.tvOnline = finder.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
      target.ivAvatarBg = finder.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay' and method 'doPlayVoice'");
      target.ivVoicePlay = (ImageView) finder.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'");
      view2131689816 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doPlayVoice();
        }
      });
      // vg_main is bound only for its click, so the dialog has no field for it; tapping it hides
      // the dialog.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'doHide'");
      view2131689853 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise dereference views that were already
      // set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llTopicWrap = null;
      target.tvWealth = null;
      target.btnRecharge = null;
      target.ivOnlineFlag = null;
      target.tvOnline = null;
      target.ivAvatarBg = null;
      target.ivAvatar = null;
      target.ivVoicePlay = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // back into the dialog.
      view2131690132.setOnClickListener(null);
      view2131690132 = null;
      view2131689816.setOnClickListener(null);
      view2131689816 = null;
      view2131689853.setOnClickListener(null);
      view2131689853 = null;

      this.target = null;
    }
  }
}
