/*
 * Extends the base toolbar binder with the invite screen's text box, word counter and send button.
 * After the base bindings, it stores the text box, attaches a text watcher that recomputes the
 * counter on every change, binds the counter, and wires the send button to onPush. unbind removes
 * the watcher and the click listener and clears both fields.
 */
package com.landevex.app.ui.activity.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CallInviteActivity$$ViewBinder<T extends CallInviteActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CallInviteActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can detach the listeners from the same views they were attached to.
     */
    private View view2131689483;
    private TextWatcher view2131689483TextWatcher;
    private View view2131689723;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.content, "field 'mContentView' and method 'updateLimitView'");
      // The view is fetched once and cast, so one view serves both as the EditText field and as
      // the host of the watcher.
      target.mContentView = (EditText) finder.castView(view, R.id.content, "field 'mContentView'");
      view2131689483 = view;
      view2131689483TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.updateLimitView();
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131689483TextWatcher);
      target.mLimitCountView = finder.findRequiredViewAsType(source, R.id.limit_count, "field 'mLimitCountView'", TextView.class);
      view = finder.findRequiredView(source, R.id.push, "method 'onPush'");
      view2131689723 = view;
      // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
      // rapid double tap does not call onPush twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPush();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind() runs, so the fields below are cleared on the
      // object bound at construction.
      T target = this.target;
      super.unbind();

      target.mContentView = null;
      target.mLimitCountView = null;

      ((TextView) view2131689483).removeTextChangedListener(view2131689483TextWatcher);
      view2131689483TextWatcher = null;
      view2131689483 = null;
      view2131689723.setOnClickListener(null);
      view2131689723 = null;
    }
  }
}
