/*
 * Binds PopupMpStore's two count TextViews and wires five clickable views to four handler methods.
 * These are the picture-prop tile, the pop-prop tile, the store text and icon (both going to
 * onClickMpStore) and the cancel row. The InnerUnbinder constructor does every lookup and listener
 * assignment, and keeps each clickable view in a field. unbind nulls the count fields, then clears
 * each listener and drops its view, and throws if it runs a second time.
 */
package com.landevex.app.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupMpStore$$ViewBinder<T extends PopupMpStore> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * State kept between bind and unbind. After unbind runs, target is null.
   */
  protected static class InnerUnbinder<T extends PopupMpStore> implements Unbinder {
    protected T target;

    private View view2131690684;

    private View view2131690686;

    private View view2131690683;

    private View view2131690682;

    private View view2131690688;

    /**
     * target is final because the anonymous listeners capture it. They call the popup's
     * package-private handlers directly, which works because this class is in the same package.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.textViewPicPropCount = finder.findRequiredViewAsType(source, R.id.tv_pic_prop_count, "field 'textViewPicPropCount'", TextView.class);
      target.textViewPopPropCount = finder.findRequiredViewAsType(source, R.id.tv_pop_prop_count, "field 'textViewPopPropCount'", TextView.class);
      // Each findRequiredView throws if its id is missing, so all five clickable views must exist
      // in the bound layout.
      view = finder.findRequiredView(source, R.id.fl_pic_prop, "method 'onClickPicProp'");
      view2131690684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPicProp();
        }
      });
      view = finder.findRequiredView(source, R.id.fl_pop_prop, "method 'onClickPopProp'");
      view2131690686 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPopProp();
        }
      });
      // tv_mp_store and iv_mp_store share one handler, so tapping either the label or the icon
      // opens the store.
      view = finder.findRequiredView(source, R.id.tv_mp_store, "method 'onClickMpStore'");
      view2131690683 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickMpStore();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_mp_store, "method 'onClickMpStore'");
      view2131690682 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickMpStore();
        }
      });
      // The debounced listeners ignore any further debounced tap until the posted re-enable runs.
      // So rapid taps do not open two confirm dialogs or navigate twice.
      view = finder.findRequiredView(source, R.id.rl_cancel, "method 'doCancel'");
      view2131690688 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewPicPropCount = null;
      target.textViewPopPropCount = null;

      view2131690684.setOnClickListener(null);
      view2131690684 = null;
      view2131690686.setOnClickListener(null);
      view2131690686 = null;
      view2131690683.setOnClickListener(null);
      view2131690683 = null;
      view2131690682.setOnClickListener(null);
      view2131690682 = null;
      view2131690688.setOnClickListener(null);
      view2131690688 = null;


      this.target = null;
    }
  }
}
