/*
 * Wires a SendAudioDialog to its layout for Butter Knife. InnerUnbinder finds each required view
 * in source and stores the title, record button, operation group, backdrop and send label on the
 * target. It also routes debounced clicks on four views to doRecord, doHide, doSendRecord and
 * doCancelRecord. unbind reverses this by clearing the target's fields and each listener, and a
 * second unbind throws because target is already null.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SendAudioDialog$$ViewBinder<T extends SendAudioDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendAudioDialog> implements Unbinder {
    protected T target;

    /**
     * These are kept only so unbind can detach the click listeners; view5 has no target field
     * because cancel_record only triggers doCancelRecord.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.send_audio_title, "field 'textViewTitle'", TextView.class);
      // One lookup serves both the imageViewRecord field and the doRecord click; castView then
      // turns that same view into the ImageView field.
      view2 = finder.findRequiredView(source, R.id.send_audio_button, "field 'imageViewRecord' and method 'doRecord'");
      target.imageViewRecord = finder.castView(view2, R.id.send_audio_button, "field 'imageViewRecord'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doRecord();
        }
      });
      target.viewGroupOperation = finder.findRequiredViewAsType(source, R.id.operation, "field 'viewGroupOperation'", ViewGroup.class);
      // ll_empty is stored as a plain View, so it needs no cast before taking the doHide click.
      view3 = finder.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty' and method 'doHide'");
      target.viewEmpty = view3;
      view3.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doHide();
        }
      });
      // The send label both fills textViewSendAudio and triggers doSendRecord from the same
      // looked-up view.
      view4 = finder.findRequiredView(source, R.id.send_audio, "field 'textViewSendAudio' and method 'doSendRecord'");
      target.textViewSendAudio = finder.castView(view4, R.id.send_audio, "field 'textViewSendAudio'");
      view4.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doSendRecord();
        }
      });
      view5 = finder.findRequiredView(source, R.id.cancel_record, "method 'doCancelRecord'");
      view5.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doCancelRecord();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Like the other binder, a repeated unbind fails here because target was cleared on the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTitle = null;
      target.imageViewRecord = null;
      target.viewGroupOperation = null;
      target.viewEmpty = null;
      target.textViewSendAudio = null;

      // Listeners are detached before the references are dropped, so these views no longer call
      // back into a target whose fields are now null.
      view2.setOnClickListener(null);
      view2 = null;
      view3.setOnClickListener(null);
      view3 = null;
      view4.setOnClickListener(null);
      view4 = null;
      view5.setOnClickListener(null);
      view5 = null;

      this.target = null;
    }
  }
}
