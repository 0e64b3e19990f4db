/*
 * Connects the view fields of the live voice screen holder to views in an inflated layout, and
 * later detaches them. bind passes the work to InnerUnbinder. Its constructor looks up each view
 * by resource id inside source and stores it in a field of the target. Its unbind sets those same
 * fields back to null. The target is held only between these two calls: unbind may run once, and a
 * second call throws.
 */
package com.landevex.app.ui.activity.live;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.RippleWaveView;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveVoiceViewHolder$$ViewBinder<T extends com.landevex.app.ui.activity.live.LiveVoiceViewHolder> implements ViewBinder<T> {
  /**
   * Creates a new unbinder on each call. Every lookup happens inside its constructor, so by the
   * time this returns, each field listed there has been set.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target so that unbind can reach the same fields later. A null target means the
   * bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveVoiceViewHolder> implements Unbinder {
    protected T target;

    /**
     * The Finder decides how an id is resolved against source, for example an Activity or a View.
     * A missing view, or one that fails the requested type, makes the call throw with the quoted
     * field name in the message. Binding then stops at that field: fields assigned before it keep
     * their new views and later fields keep their old values.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vgMain = finder.findRequiredViewAsType(source, R.id.main, "field 'vgMain'", ViewGroup.class);
      target.ivBgAvatar = finder.findRequiredViewAsType(source, R.id.iv_bg_avatar, "field 'ivBgAvatar'", ImageView.class);
      // viewMask and viewConnectRemind are declared as plain View, so they are fetched without a
      // type check. Every other field is cast to the class named in its call.
      target.viewMask = finder.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
      target.ivAlbumPhoto = finder.findRequiredViewAsType(source, R.id.iv_album_photo, "field 'ivAlbumPhoto'", ImageView.class);
      target.ivLock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
      target.tvRoomId = finder.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.vgBottomMenuContainer = finder.findRequiredViewAsType(source, R.id.vg_bottom_menu_container, "field 'vgBottomMenuContainer'", ViewGroup.class);
      target.rlComment = finder.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", ViewGroup.class);
      target.vgCommentHost = finder.findRequiredViewAsType(source, R.id.vg_comment_host, "field 'vgCommentHost'", ViewGroup.class);
      target.ivVolumeControl = finder.findRequiredViewAsType(source, R.id.iv_volume_control, "field 'ivVolumeControl'", ImageView.class);
      target.ivMicControl = finder.findRequiredViewAsType(source, R.id.iv_mic_control, "field 'ivMicControl'", ImageView.class);
      target.vgConnect = finder.findRequiredViewAsType(source, R.id.vg_connect, "field 'vgConnect'", ViewGroup.class);
      target.ivConnect = finder.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
      target.viewConnectRemind = finder.findRequiredView(source, R.id.view_connect_remind, "field 'viewConnectRemind'");
      target.ivMusic = finder.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
      target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
      target.ivAlbum = finder.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
      target.rlGiftShow1 = finder.findRequiredViewAsType(source, R.id.rl_gift_show_1, "field 'rlGiftShow1'", RelativeLayout.class);
      target.rlGiftShow2 = finder.findRequiredViewAsType(source, R.id.rl_gift_show_2, "field 'rlGiftShow2'", RelativeLayout.class);
      target.ivPhotoClose = finder.findRequiredViewAsType(source, R.id.iv_photo_close, "field 'ivPhotoClose'", ImageView.class);
      target.vgMpBoxContainer = finder.findRequiredViewAsType(source, R.id.vg_mp_box_container, "field 'vgMpBoxContainer'", ViewGroup.class);
      target.ivMpBox = finder.findRequiredViewAsType(source, R.id.iv_mp_box, "field 'ivMpBox'", ImageView.class);
      target.tvMpBoxTime = finder.findRequiredViewAsType(source, R.id.tv_mp_box_time, "field 'tvMpBoxTime'", TextView.class);
      target.vgRoomCpContainer = finder.findRequiredViewAsType(source, R.id.vg_room_cp_container, "field 'vgRoomCpContainer'", ViewGroup.class);
      target.ivRoomCp = finder.findRequiredViewAsType(source, R.id.iv_room_cp, "field 'ivRoomCp'", ImageView.class);
      target.tvRoomCp = finder.findRequiredViewAsType(source, R.id.tv_room_cp, "field 'tvRoomCp'", TextView.class);
      // The pager must be the support-library ViewPager, and the widgets below must be the app's
      // RippleWaveView and CircularWebImageView or subclasses of them, or the typed lookup throws.
      target.vpLiveContent = finder.findRequiredViewAsType(source, R.id.vp_live_content, "field 'vpLiveContent'", ViewPager.class);
      target.vgVoiceNotice = finder.findRequiredViewAsType(source, R.id.vg_voice_notice, "field 'vgVoiceNotice'", ViewGroup.class);
      target.rwvVoice = finder.findRequiredViewAsType(source, R.id.rwv_voice, "field 'rwvVoice'", RippleWaveView.class);
      target.ivVoiceAvatar = finder.findRequiredViewAsType(source, R.id.iv_voice_avatar, "field 'ivVoiceAvatar'", CircularWebImageView.class);
      target.tvVoiceTime = finder.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
      target.ivVoiceClose = finder.findRequiredViewAsType(source, R.id.iv_voice_close, "field 'ivVoiceClose'", ImageView.class);
      target.vgNewerTipsContainer = finder.findRequiredViewAsType(source, R.id.vg_newer_tips_container, "field 'vgNewerTipsContainer'", ViewGroup.class);
      target.ivNewerTipsPage = finder.findRequiredViewAsType(source, R.id.iv_newer_tips_page, "field 'ivNewerTipsPage'", ImageView.class);
      target.ivNewerTipsTask = finder.findRequiredViewAsType(source, R.id.iv_newer_tips_task, "field 'ivNewerTipsTask'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes a repeated unbind fail loudly instead of quietly nulling fields that
      // are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the target's references into the view tree, so the layout is not
      // kept alive by the target. Any target code that reads these fields afterwards gets null.
      target.vgMain = null;
      target.ivBgAvatar = null;
      target.viewMask = null;
      target.ivAlbumPhoto = null;
      target.ivLock = null;
      target.tvTitle = null;
      target.tvRoomTitle = null;
      target.tvRoomId = null;
      target.tvTime = null;
      target.vgBottomMenuContainer = null;
      target.rlComment = null;
      target.vgCommentHost = null;
      target.ivVolumeControl = null;
      target.ivMicControl = null;
      target.vgConnect = null;
      target.ivConnect = null;
      target.viewConnectRemind = null;
      target.ivMusic = null;
      target.ivGift = null;
      target.ivAlbum = null;
      target.rlGiftShow1 = null;
      target.rlGiftShow2 = null;
      target.ivPhotoClose = null;
      target.vgMpBoxContainer = null;
      target.ivMpBox = null;
      target.tvMpBoxTime = null;
      target.vgRoomCpContainer = null;
      target.ivRoomCp = null;
      target.tvRoomCp = null;
      target.vpLiveContent = null;
      target.vgVoiceNotice = null;
      target.rwvVoice = null;
      target.ivVoiceAvatar = null;
      target.tvVoiceTime = null;
      target.ivVoiceClose = null;
      target.vgNewerTipsContainer = null;
      target.ivNewerTipsPage = null;
      target.ivNewerTipsTask = null;

      // Clearing the stored target last marks this unbinder as used, which is what the check above
      // relies on. It also releases the target itself.
      this.target = null;
    }
  }
}
