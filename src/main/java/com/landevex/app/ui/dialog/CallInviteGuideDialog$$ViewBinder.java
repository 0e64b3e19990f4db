/*
 * Binds the guide's views from the inflated content view onto CallInviteGuideDialog fields and
 * wires both buttons. The publish button is both a field and the click target for gotoInvite,
 * while the publish-invite button only calls publishInvite. Every lookup is required and throws if
 * an id is missing.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class CallInviteGuideDialog$$ViewBinder <T extends CallInviteGuideDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CallInviteGuideDialog> implements Unbinder {
    protected T target;

    private View viewPublish;

    private View viewPublishInvite;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.viewGroupInvite = finder.findRequiredViewAsType(source, R.id.ll_invite, "field 'viewGroupInvite'", ViewGroup.class);
      // The view is looked up once, cast for the field and kept here so unbind can remove its
      // listener.
      viewPublish = finder.findRequiredView(source, R.id.btn_publish, "field 'buttonPublish' and method 'gotoInvite'");
      target.buttonPublish = (Button) finder.castView(viewPublish, R.id.btn_publish, "field 'buttonPublish'");
      // Debouncing drops a click that follows another at once, so one tap makes one call.
      viewPublish.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoInvite();
        }
      });
      target.imageViewArrow1 = finder.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'imageViewArrow1'", ImageView.class);
      target.viewGroupLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'viewGroupLoading'", ViewGroup.class);
      target.imageViewLoading = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'imageViewLoading'", ImageView.class);
      // Only the listener uses this view; no field on the target receives it.
      viewPublishInvite = finder.findRequiredView(source, R.id.btn_publish_invite, "method 'publishInvite'");
      viewPublishInvite.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.publishInvite();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call, since target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewGroupInvite = null;
      target.buttonPublish = null;
      target.imageViewArrow1 = null;
      target.viewGroupLoading = null;
      target.imageViewLoading = null;

      // Listeners are removed because they capture the target and would keep the guide reachable
      // through the views.
      viewPublish.setOnClickListener(null);
      viewPublish = null;
      viewPublishInvite.setOnClickListener(null);
      viewPublishInvite = null;
      this.target = null;
    }
  }
}
