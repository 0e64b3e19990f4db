/*
 * Wires a PopupPromiseUser to its inflated views. bind creates an InnerUnbinder whose constructor
 * looks up the comment EditText and the cancel and OK views, then attaches debounced click
 * listeners that call onClickCancel and sendComment on the target. unbind reverses this: it clears
 * the field, detaches both listeners and drops the target.
 */
package com.landevex.app.ui.popupwindow;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupPromiseUser$$ViewBinder<T extends PopupPromiseUser> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupPromiseUser> implements Unbinder {
    protected T target;

    private View view2131690656;

    private View view2131690698;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view is not an EditText, and the
      // quoted string names the member in that error.
      target.editTextComment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'editTextComment'", EditText.class);
      view2131690656 = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
      view2131690656.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel();
        }
      });
      view2131690698 = finder.findRequiredView(source, R.id.tv_ok, "method 'sendComment'");
      view2131690698.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendComment();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call throws instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editTextComment = null;

      view2131690656.setOnClickListener(null);
      view2131690656 = null;
      view2131690698.setOnClickListener(null);
      view2131690698 = null;

      this.target = null;
    }
  }
}
