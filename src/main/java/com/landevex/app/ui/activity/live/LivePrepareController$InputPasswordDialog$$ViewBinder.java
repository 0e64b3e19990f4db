/*
 * Connects an InputPasswordDialog to its inflated layout. bind returns an unbinder whose
 * constructor looks up the avatar, nickname, title and password views by id and stores them in the
 * dialog's fields. It then attaches click listeners on the cancel and enter groups, which call the
 * dialog's onClickCancel and onClickEnter. unbind reverses this by nulling the fields and
 * detaching both listeners, and it may run only once per binding.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LivePrepareController$InputPasswordDialog$$ViewBinder<T extends LivePrepareController.InputPasswordDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens in the unbinder's constructor, so a missing required view fails here at
    // bind time rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LivePrepareController.InputPasswordDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the cancel view's listener; view2131689858 does the same for
     * the enter view.
     */
    private View view2131689857;

    private View view2131689858;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.vg_cancel, "method 'onClickCancel'");
      view2131689857 = view;
      // The debouncing listener filters rapid repeat clicks, so a double tap does not call the
      // target twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_enter, "method 'onClickEnter'");
      view2131689858 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEnter();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.tvNickName = null;
      target.tvTitle = null;
      target.etPassword = null;

      view2131689857.setOnClickListener(null);
      view2131689857 = null;
      view2131689858.setOnClickListener(null);
      view2131689858 = null;

      // Clearing target last marks these bindings as released, which is what the check at the top
      // of unbind detects.
      this.target = null;
    }
  }
}
