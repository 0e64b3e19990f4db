/*
 * Connects a ChatEndView to its inflated layout. Each required view is found by id and cast to its
 * field's type. The close and follow buttons also get debounced click listeners that call doClose
 * and doFollow on the target. The binder keeps those two buttons apart from the target's fields so
 * that unbind can still remove their listeners after the fields are cleared. A missing id or a
 * view of the wrong type fails during construction, and the quoted text names the member in the
 * error.
 */
package com.landevex.app.ui.view.custom;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.ScrollGridView;

public class ChatEndView$$ViewBinder<T extends ChatEndView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatEndView> implements Unbinder {
    protected T target;

    private View closeView;

    private View followView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The close and follow buttons are each looked up once as a plain view, which is then reused
      // both for the typed field and for the listener.
      view = finder.findRequiredView(source, R.id.btn_chat_end_close, "field 'btnChatEndClose' and method 'doClose'");
      target.btnChatEndClose = finder.castView(view, R.id.btn_chat_end_close, "field 'btnChatEndClose'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClose();
        }
      });
      // Typed lookups find and cast in one step. The avatar slot must be a CircularWebImageView
      // and the user list a ScrollGridView.
      target.tvChatTimeLength = finder.findRequiredViewAsType(source, R.id.tv_chat_time_length, "field 'tvChatTimeLength'", TextView.class);
      target.rlChatUserContainer = finder.findRequiredViewAsType(source, R.id.rl_chat_user_container, "field 'rlChatUserContainer'", RelativeLayout.class);
      target.ivChatEndAvatar = finder.findRequiredViewAsType(source, R.id.iv_chat_end_avatar, "field 'ivChatEndAvatar'", CircularWebImageView.class);
      target.tvChatEndNickname = finder.findRequiredViewAsType(source, R.id.tv_chat_end_nickname, "field 'tvChatEndNickname'", TextView.class);
      target.tvChatEndSign = finder.findRequiredViewAsType(source, R.id.tv_chat_end_sign, "field 'tvChatEndSign'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_chat_end_follow, "field 'btnChatEndFollow' and method 'doFollow'");
      target.btnChatEndFollow = finder.castView(view, R.id.btn_chat_end_follow, "field 'btnChatEndFollow'");
      followView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doFollow();
        }
      });
      target.tvChatEndTips = finder.findRequiredViewAsType(source, R.id.tv_chat_end_tips, "field 'tvChatEndTips'", TextView.class);
      target.gvChatEndUserList = finder.findRequiredViewAsType(source, R.id.gv_chat_end_user_list, "field 'gvChatEndUserList'", ScrollGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder already cleared, so calling unbind twice throws rather
      // than silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnChatEndClose = null;
      target.tvChatTimeLength = null;
      target.rlChatUserContainer = null;
      target.ivChatEndAvatar = null;
      target.tvChatEndNickname = null;
      target.tvChatEndSign = null;
      target.btnChatEndFollow = null;
      target.tvChatEndTips = null;
      target.gvChatEndUserList = null;

      // Listeners are removed before the references are dropped, so the buttons stop calling into
      // the target.
      closeView.setOnClickListener(null);
      closeView = null;
      followView.setOnClickListener(null);
      followView = null;

      this.target = null;
    }
  }
}
