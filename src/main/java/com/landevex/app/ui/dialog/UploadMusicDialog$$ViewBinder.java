/*
 * Binds UploadMusicDialog's eight view fields from its content view and hooks debounced clicks on
 * the close and switch areas to hideConfirm and doSwitch. The returned Unbinder keeps the dialog
 * and the two clicked views so that unbind can null the fields, remove both listeners and drop its
 * own references. A second unbind throws IllegalStateException.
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

public class UploadMusicDialog$$ViewBinder<T extends UploadMusicDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UploadMusicDialog> implements Unbinder {
    protected T target;

    private View view2131690913;

    private View view2131690911;

    /**
     * source is the inflated content view the dialog passes to ButterKnife.bind. Every lookup is
     * required, so a layout that lacks any of these ids, or holds a view of another type under one
     * of them, fails during binding.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.textViewIp = finder.findRequiredViewAsType(source, R.id.tv_ip, "field 'textViewIp'", TextView.class);
      target.textViewDownloadSuccess = finder.findRequiredViewAsType(source, R.id.tv_download_success, "field 'textViewDownloadSuccess'", TextView.class);
      target.textViewWifiStatus = finder.findRequiredViewAsType(source, R.id.tv_wifi_status, "field 'textViewWifiStatus'", TextView.class);
      target.imageViewWifi = finder.findRequiredViewAsType(source, R.id.iv_wifi, "field 'imageViewWifi'", ImageView.class);
      target.textViewIpTip = finder.findRequiredViewAsType(source, R.id.tv_ip_tip, "field 'textViewIpTip'", TextView.class);
      target.viewGroupTipNotClose = finder.findRequiredViewAsType(source, R.id.rl_tip_not_close, "field 'viewGroupTipNotClose'", ViewGroup.class);
      target.textViewSwitch = finder.findRequiredViewAsType(source, R.id.tv_switch, "field 'textViewSwitch'", TextView.class);
      target.textViewTipNotClose = finder.findRequiredViewAsType(source, R.id.tv_tip_not_close, "field 'textViewTipNotClose'", TextView.class);
      // The two clickable views are kept in fields only so that unbind can detach their listeners;
      // the dialog itself holds no reference to them.
      view2131690913 = finder.findRequiredView(source, R.id.rl_close, "method 'hideConfirm'");
      view2131690913.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.hideConfirm();
        }
      });
      view2131690911 = finder.findRequiredView(source, R.id.rl_switch, "method 'doSwitch'");
      view2131690911.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doSwitch();
        }
      });
    }

    /**
     * After unbind the dialog's bound fields are null, so a later update call such as
     * downloadSuccess would throw NullPointerException.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewIp = null;
      target.textViewDownloadSuccess = null;
      target.textViewWifiStatus = null;
      target.imageViewWifi = null;
      target.textViewIpTip = null;
      target.viewGroupTipNotClose = null;
      target.textViewSwitch = null;
      target.textViewTipNotClose = null;

      view2131690913.setOnClickListener(null);
      view2131690913 = null;
      view2131690911.setOnClickListener(null);
      view2131690911 = null;

      this.target = null;
    }
  }
}
