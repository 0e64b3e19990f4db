/*
 * Binds CropActivity to its layout with Butter Knife. bind creates an InnerUnbinder that first
 * runs the parent binder's bindings and then looks up the crop view and the save and cancel
 * buttons. The buttons get debounced click listeners that call saveImage and finish. unbind undoes
 * this in reverse: parent unbind first, then it clears the field and detaches both listeners.
 */
package com.landevex.app.ui.activity.imagepicker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.CropView;

public class CropActivity$$ViewBinder<T extends CropActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CropActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CropActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689758;

    private View view2131689757;

    /**
     * findRequiredView and findRequiredViewAsType throw if a view is missing, so the layout must
     * contain crop_view, cut_save and cut_cancel.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mCutView = finder.findRequiredViewAsType(source, R.id.crop_view, "field 'mCutView'", CropView.class);
      view2131689758 = finder.findRequiredView(source, R.id.cut_save, "method 'saveImage'");
      ((View) view2131689758).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.saveImage();
        }
      });
      view2131689757 = finder.findRequiredView(source, R.id.cut_cancel, "method 'finish'");
      ((View) view2131689757).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind(), so its field can still be cleared
      // whatever the parent does to this.target.
      T target = this.target;

      super.unbind();

      target.mCutView = null;

      view2131689758.setOnClickListener(null);
      view2131689758 = null;
      view2131689757.setOnClickListener(null);
      view2131689757 = null;
    }
  }
}
