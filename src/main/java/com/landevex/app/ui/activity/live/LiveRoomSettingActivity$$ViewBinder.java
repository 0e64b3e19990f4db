/*
 * Binds the settings activity's views and click handlers through ButterKnife, on top of what the
 * parent binder binds. The constructor lets the parent bind first. It then looks up each required
 * view by id, casts it to its widget type and stores it in the activity's field. Five of the views
 * also get debounced click listeners that call the activity's handler methods, and they are kept
 * in the unbinder so unbind can detach those listeners after it clears the view fields.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LiveRoomSettingActivity$$ViewBinder<T extends com.landevex.app.ui.activity.live.LiveRoomSettingActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * All lookups happen in the InnerUnbinder constructor, so the returned object is both the
   * finished binding and the handle that undoes it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Extending the parent's unbinder lets one object bind and release both the parent's views and
   * the ones declared here.
   */
  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveRoomSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of these five fields holds a view that received a click listener, so unbind can reach
     * that view again.
     */
    private View view2131689818;
    private View view2131689819;
    private View view2131689820;
    private View view2131689810;
    private View view2131689801;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent binds its own views before this class touches the target.
      super(target, finder, source);

      View view;
      // A required lookup fails with ButterKnife's error, naming the field from the description
      // string, when the id is not in the source, so a missing id stops binding instead of leaving
      // the field null.
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
      target.etRoomTitle = finder.findRequiredViewAsType(source, R.id.et_room_title, "field 'etRoomTitle'", EditText.class);
      target.tvLiveTitleTips = finder.findRequiredViewAsType(source, R.id.tv_live_title_tips, "field 'tvLiveTitleTips'", TextView.class);
      target.etLiveTitle = finder.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
      target.etRoomNotice = finder.findRequiredViewAsType(source, R.id.et_room_notice, "field 'etRoomNotice'", EditText.class);
      target.tvRoomNoticeTips = finder.findRequiredViewAsType(source, R.id.tv_room_notice_tips, "field 'tvRoomNoticeTips'", TextView.class);
      target.ivVoicePlay = finder.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
      target.tvRoomVoiceTips = finder.findRequiredViewAsType(source, R.id.tv_room_voice_tips, "field 'tvRoomVoiceTips'", TextView.class);
      // A view that is both a field and a click target is found once and then cast, so the stored
      // field and the listener use the same instance.
      view = finder.findRequiredView(source, R.id.tv_add_room_voice, "field 'tvAddRoomVoice' and method 'onClickAddRoomVoice'");
      target.tvAddRoomVoice = (TextView) finder.castView(view, R.id.tv_add_room_voice, "field 'tvAddRoomVoice'");
      view2131689818 = view;
      // The debouncing listener ignores a click that follows another before it re-enables itself,
      // so a quick double tap calls the handler once; the listener captures target until unbind
      // detaches it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAddRoomVoice();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_try_room_voice, "field 'tvTryRoomVoice' and method 'onClickTryRoomVoice'");
      target.tvTryRoomVoice = (TextView) finder.castView(view, R.id.tv_try_room_voice, "field 'tvTryRoomVoice'");
      view2131689819 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickTryRoomVoice();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_delete_room_voice, "field 'tvDeleteRoomVoice' and method 'onClickDeleteRoomVoice'");
      target.tvDeleteRoomVoice = (TextView) finder.castView(view, R.id.tv_delete_room_voice, "field 'tvDeleteRoomVoice'");
      view2131689820 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickDeleteRoomVoice();
        }
      });
      target.vgPlayModeContainer = finder.findRequiredViewAsType(source, R.id.vg_play_mode_container, "field 'vgPlayModeContainer'", ViewGroup.class);
      target.spRoomVoicePlayMode = finder.findRequiredViewAsType(source, R.id.sp_room_voice_play_mode, "field 'spRoomVoicePlayMode'", Spinner.class);
      target.lvMembers = finder.findRequiredViewAsType(source, R.id.lv_members, "field 'lvMembers'", ListView.class);
      target.tvDisband = finder.findRequiredViewAsType(source, R.id.tv_disband, "field 'tvDisband'", TextView.class);
      // This view and tv_save have handlers but no field on the activity, so they are held only
      // here.
      view = finder.findRequiredView(source, R.id.vg_change_avatar, "method 'onClickChangeAvatar'");
      view2131689810 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickChangeAvatar();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
      view2131689801 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSave();
        }
      });
    }

    @Override public void unbind() {
      // The local copy is taken before super.unbind runs, so the clears below use the activity
      // bound at construction.
      T target = this.target;
      super.unbind();

      target.ivAvatar = null;
      target.etRoomTitle = null;
      target.tvLiveTitleTips = null;
      target.etLiveTitle = null;
      target.etRoomNotice = null;
      target.tvRoomNoticeTips = null;
      target.ivVoicePlay = null;
      target.tvRoomVoiceTips = null;
      target.tvAddRoomVoice = null;
      target.tvTryRoomVoice = null;
      target.tvDeleteRoomVoice = null;
      target.vgPlayModeContainer = null;
      target.spRoomVoicePlayMode = null;
      target.lvMembers = null;
      target.tvDisband = null;

      // Each listener, which holds the activity, is detached before its view reference is dropped;
      // clearing the field first would leave nothing to call setOnClickListener on.
      view2131689818.setOnClickListener(null);
      view2131689818 = null;
      view2131689819.setOnClickListener(null);
      view2131689819 = null;
      view2131689820.setOnClickListener(null);
      view2131689820 = null;
      view2131689810.setOnClickListener(null);
      view2131689810 = null;
      view2131689801.setOnClickListener(null);
      view2131689801 = null;
    }
  }
}
