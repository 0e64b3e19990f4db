/*
 * Wires an AudioVolumeDialog to its inflated view tree. bind creates an InnerUnbinder whose
 * constructor stores the volume seek bar in the dialog's sbVolume field and makes both empty areas
 * call hide. unbind undoes each step, so the dialog must not read sbVolume after it.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveProcessController$AudioVolumeDialog$$ViewBinder<T extends LiveProcessController.AudioVolumeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveProcessController.AudioVolumeDialog> implements Unbinder {
    protected T target;

    private View view2131690496;

    private View view2131690651;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing or the view has another type; the
      // quoted text names the field in that error.
      target.sbVolume = finder.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
      view2131690496 = finder.findRequiredView(source, R.id.ll_empty, "method 'hide'");
      view2131690496.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      view2131690651 = finder.findRequiredView(source, R.id.ll_empty_bottom, "method 'hide'");
      view2131690651.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of clearing views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sbVolume = null;

      view2131690496.setOnClickListener(null);
      view2131690496 = null;
      view2131690651.setOnClickListener(null);
      view2131690651 = null;

      this.target = null;
    }
  }
}
