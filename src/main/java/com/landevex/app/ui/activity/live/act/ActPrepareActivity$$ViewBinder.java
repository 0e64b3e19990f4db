/*
 * Binds the prepare screen's title and description inputs and the tv_save button on top of the
 * base toolbar activity bindings; unbinding lets the base release first, then nulls both inputs
 * and clears the save listener.
 */
package com.landevex.app.ui.activity.live.act;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActPrepareActivity$$ViewBinder<T extends ActPrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActPrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View saveView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
      target.etDesc = finder.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
      View view = finder.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
      saveView = view;
      // Debounced click routed to onClickSave, which checks the inputs before anything is
      // published.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickSave();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.etTitle = null;
      target.etDesc = null;

      // saveView is kept only for this: the listener is removed before the reference is dropped.
      saveView.setOnClickListener(null);
      saveView = null;
    }
  }
}
