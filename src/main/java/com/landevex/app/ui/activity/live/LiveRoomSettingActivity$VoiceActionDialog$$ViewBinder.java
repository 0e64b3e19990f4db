/*
 * Wires the voice action popup's five buttons to the VoiceActionDialog's handlers and removes them
 * again on unbind. No fields are assigned: the constructor only finds each required view, stores
 * it and sets a debouncing listener, with btn_close and vg_empty both calling onClickClose. unbind
 * throws if called a second time; otherwise it detaches every listener and drops the target.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveRoomSettingActivity$VoiceActionDialog$$ViewBinder<T extends com.landevex.app.ui.activity.live.LiveRoomSettingActivity.VoiceActionDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveRoomSettingActivity.VoiceActionDialog> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that as the sign that the bindings are
     * gone.
     */
    protected T target;

    private View view2131689804;

    private View view2131690169;

    private View view2131690643;

    private View view2131690644;

    private View view2131690645;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
      view2131689804 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // A second view mapped to the same handler, so tapping the popup's vg_empty area closes it
      // just like btn_close.
      view = finder.findRequiredView(source, R.id.vg_empty, "method 'onClickClose'");
      view2131690169 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickClose();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
      view2131690643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickUpload();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_select, "method 'onClickSelect'");
      view2131690644 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSelect();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_record, "method 'onClickRecord'");
      view2131690645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickRecord();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here before touching the view fields,
      // which by then are null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      view2131689804.setOnClickListener(null);
      view2131689804 = null;
      view2131690169.setOnClickListener(null);
      view2131690169 = null;
      view2131690643.setOnClickListener(null);
      view2131690643 = null;
      view2131690644.setOnClickListener(null);
      view2131690644 = null;
      view2131690645.setOnClickListener(null);
      view2131690645 = null;

      // Cleared last, after every listener is detached.
      this.target = null;
    }
  }
}
