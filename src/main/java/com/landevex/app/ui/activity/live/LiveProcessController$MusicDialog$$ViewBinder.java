/*
 * Wires a MusicDialog to its player layout. The InnerUnbinder constructor fills the name, volume,
 * mode, play and count fields and sets listeners that forward to the dialog's mode, play,
 * empty-area, last, next and choose handlers. ivMode and ivPlay are both a field and a click
 * target, so each is looked up once and then cast. unbind reverses this: fields first, then
 * listeners, then the target reference, which also marks the bindings as spent.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveProcessController$MusicDialog$$ViewBinder<T extends LiveProcessController.MusicDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveProcessController.MusicDialog> implements Unbinder {
    protected T target;

    /**
     * These six fields keep the clicked views only so unbind can detach their listeners.
     */
    private View view2131690660;

    private View view2131690659;

    private View view2131690396;

    private View view2131690496;

    private View view2131689807;

    private View view2131690661;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.sbVolume = finder.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
      // The lookup message names both the field and the method, so a missing iv_mode reports both
      // uses in the thrown error.
      view2131690659 = finder.findRequiredView(source, R.id.iv_mode, "field 'ivMode' and method 'onClickMode'");
      // castView reuses the view just found instead of running a second lookup.
      target.ivMode = finder.castView(view2131690659, R.id.iv_mode, "field 'ivMode'");
      view2131690659.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMode();
        }
      });
      view2131690396 = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
      target.ivPlay = finder.castView(view2131690396, R.id.iv_play, "field 'ivPlay'");
      view2131690396.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPlay();
        }
      });
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      // ll_empty has no field; only its listener, which forwards to onClickEmpty, is bound.
      view2131690496 = finder.findRequiredView(source, R.id.ll_empty, "method 'onClickEmpty'");
      view2131690496.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEmpty();
        }
      });
      view2131690660 = finder.findRequiredView(source, R.id.iv_last, "method 'onClickLast'");
      view2131690660.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLast();
        }
      });
      view2131689807 = finder.findRequiredView(source, R.id.iv_next, "method 'onClickNext'");
      view2131689807.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNext();
        }
      });
      view2131690661 = finder.findRequiredView(source, R.id.iv_choose, "method 'onClickChoose'");
      view2131690661.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickChoose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading target into a local first lets the null test detect an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.sbVolume = null;
      target.ivMode = null;
      target.ivPlay = null;
      target.tvCount = null;

      // Every listener set in the constructor is cleared here; a new click handler added above
      // needs a matching pair of lines here, or its view keeps the dialog alive.
      view2131690659.setOnClickListener(null);
      view2131690659 = null;
      view2131690396.setOnClickListener(null);
      view2131690396 = null;
      view2131690496.setOnClickListener(null);
      view2131690496 = null;
      view2131690660.setOnClickListener(null);
      view2131690660 = null;
      view2131689807.setOnClickListener(null);
      view2131689807 = null;
      view2131690661.setOnClickListener(null);
      view2131690661 = null;

      this.target = null;
    }
  }
}
