/*
 * Binds the seven view fields of one co-host slot holder to the views inside that slot's own
 * inflated layout, and clears them again. bind builds an InnerUnbinder whose constructor looks up
 * and type-checks each id within source. Its unbind nulls every field and then its stored target,
 * and throws on a repeat call. Each slot is inflated and bound separately with its own root as
 * source, so the same ids resolve to different views for each slot.
 */
package com.landevex.app.ui.activity.live;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircleVolumeBar;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveVoiceViewHolder$DeputyViewHolder$$ViewBinder<T extends LiveVoiceViewHolder.DeputyViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveVoiceViewHolder.DeputyViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_deputy_host_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      // Fetched as a plain View because the field is declared as View. The main page's host header
      // uses the same v_post_new id, but this lookup only searches this slot's root, so it finds
      // the slot's own marker.
      target.viewPostNew = finder.findRequiredView(source, R.id.v_post_new, "field 'viewPostNew'");
      target.cvbVolume = finder.findRequiredViewAsType(source, R.id.cvb_deputy_host_volume, "field 'cvbVolume'", CircleVolumeBar.class);
      target.ivMicClosed = finder.findRequiredViewAsType(source, R.id.iv_deputy_mic_closed, "field 'ivMicClosed'", ImageView.class);
      // The two buttons must really be Button instances. The holder later switches their
      // visibility independently for disconnect and follow rights.
      target.btnDisconnect = finder.findRequiredViewAsType(source, R.id.btn_disconnect, "field 'btnDisconnect'", Button.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_deputy_host_name, "field 'tvNickName'", TextView.class);
      target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_deputy_host_follow, "field 'btnFollow'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.viewPostNew = null;
      target.cvbVolume = null;
      target.ivMicClosed = null;
      target.btnDisconnect = null;
      target.tvNickName = null;
      target.btnFollow = null;

      this.target = null;
    }
  }
}
