/*
 * Binds a SquareCallMenuDialog to its layout. The InnerUnbinder constructor looks up each required
 * view by id, stores the typed views on the dialog's fields, and attaches debounced click
 * listeners that call doRecharge, doGotoUserPage, doVoiceChat, doPlayVoice and doHide. Views that
 * carry a listener are also kept in this unbinder, because unbind nulls the dialog's fields first
 * and still needs those views to remove the listeners. A missing view makes the constructor throw,
 * with the quoted field and method names in the message.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class SquareCallMenuDialog$$ViewBinder<T extends SquareCallMenuDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareCallMenuDialog> implements Unbinder {
    protected T target;

    /**
     * Each of these five views holds a click listener set below. vgMainView is the only handle to
     * vg_main, which has no field on the dialog.
     */
    private View btnRechargeView;

    private View ivVoicePlayView;

    private View btnUserView;

    private View btnVoiceCallView;

    private View vgMainView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvWealth = finder.findRequiredViewAsType(source, R.id.tv_wealth, "field 'tvWealth'", TextView.class);
      // findRequiredView followed by castView is used instead of findRequiredViewAsType because
      // the raw View is also needed to attach the click handler and to keep for unbind.
      View view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'doRecharge'");
      target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
      btnRechargeView = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely on one
      // another, so a fast double tap does not call doRecharge twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doRecharge();
        }
      });
      target.ivOnlineFlag = finder.findRequiredViewAsType(source, R.id.iv_online_flag, "field 'ivOnlineFlag'", ImageView.class);
      target.tvOnline = finder.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.ivSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
      target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
      target.tvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_user, "field 'btnUser' and method 'doGotoUserPage'");
      target.btnUser = finder.castView(view, R.id.btn_user, "field 'btnUser'");
      btnUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doGotoUserPage();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_voice_call, "field 'btnVoiceCall' and method 'doVoiceChat'");
      target.btnVoiceCall = finder.castView(view, R.id.btn_voice_call, "field 'btnVoiceCall'");
      btnVoiceCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doVoiceChat();
        }
      });
      target.ivAvatarBg = finder.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay' and method 'doPlayVoice'");
      target.ivVoicePlay = finder.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'");
      ivVoicePlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doPlayVoice();
        }
      });
      // vg_main is bound only for its click: tapping it calls doHide, and no dialog field receives
      // the view.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'doHide'");
      vgMainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doHide();
        }
      });
    }

    /**
     * Field nulling, listener removal and clearing target happen in that order. Calling unbind
     * twice throws because target is already null by then.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWealth = null;
      target.btnRecharge = null;
      target.ivOnlineFlag = null;
      target.tvOnline = null;
      target.tvNickName = null;
      target.ivSex = null;
      target.tvAge = null;
      target.tvTopic = null;
      target.btnUser = null;
      target.btnVoiceCall = null;
      target.ivAvatarBg = null;
      target.ivAvatar = null;
      target.ivVoicePlay = null;

      // Detaching the listeners drops the anonymous classes' captured reference to target, so
      // these views no longer keep the dialog reachable.
      btnRechargeView.setOnClickListener(null);
      btnRechargeView = null;
      btnUserView.setOnClickListener(null);
      btnUserView = null;
      btnVoiceCallView.setOnClickListener(null);
      btnVoiceCallView = null;
      ivVoicePlayView.setOnClickListener(null);
      ivVoicePlayView = null;
      vgMainView.setOnClickListener(null);
      vgMainView = null;

      this.target = null;
    }
  }
}
