/*
 * Looks up every view the home screen needs, stores each one in the activity's fields, and wires
 * click handlers on the message tip bar and the close button; unbind reverses all of this. The
 * work happens in the InnerUnbinder constructor, so the fields are filled by the time bind
 * returns. The two clicked views are also kept in InnerUnbinder, because unbind nulls the
 * activity's fields before it detaches their listeners. Calling unbind a second time throws, since
 * the first call clears the target.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.MainTabsView;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A null target marks the bindings as cleared. The unbind guard relies on this to reject a
   * second call.
   */
  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    protected T target;

    /**
     * These view references are held here rather than read back from the activity, because unbind
     * nulls the activity's fields first and then still needs these views to remove their
     * listeners.
     */
    private View msgTipView;

    private View closeButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups throw when the id is missing from source or the view has the wrong type.
      // The activity_home layout must therefore contain every id used here.
      target.viewMainTabs = finder.findRequiredViewAsType(source, R.id.view_main_tabs, "field 'viewMainTabs'", MainTabsView.class);
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", ImageView.class);
      target.viewGroupLivingRoom = finder.findRequiredViewAsType(source, R.id.rl_living_room, "field 'viewGroupLivingRoom'", ViewGroup.class);
      target.viewGroupStartRoom = finder.findRequiredViewAsType(source, R.id.btn_start_room, "field 'viewGroupStartRoom'", ViewGroup.class);
      target.viewMain = finder.findRequiredView(source, R.id.main, "field 'viewMain'");
      // One lookup serves both the field and the click handler. Its description names both, so a
      // failure message points at both.
      view = finder.findRequiredView(source, R.id.ll_msg_tip, "field 'vgMsgTip' and method 'gotoSystemMsg'");
      target.vgMsgTip = finder.castView(view, R.id.ll_msg_tip, "field 'vgMsgTip'");
      msgTipView = view;
      // DebouncingOnClickListener drops a click that follows another debounced click before the
      // main thread has moved on, so a double tap calls gotoSystemMsg once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoSystemMsg();
        }
      });
      target.vgMsgTipTrig = finder.findRequiredViewAsType(source, R.id.ll_msg_tip_trig, "field 'vgMsgTipTrig'", ViewGroup.class);
      target.ivMsgTipLove = finder.findRequiredViewAsType(source, R.id.iv_msg_tip_love, "field 'ivMsgTipLove'", ImageView.class);
      target.tvMsgTipLoveCount = finder.findRequiredViewAsType(source, R.id.tv_msg_tip_love_count, "field 'tvMsgTipLoveCount'", TextView.class);
      target.ivMsgTipFans = finder.findRequiredViewAsType(source, R.id.iv_msg_tip_fans, "field 'ivMsgTipFans'", ImageView.class);
      target.tvMsgTipFansCount = finder.findRequiredViewAsType(source, R.id.tv_msg_tip_fans_count, "field 'tvMsgTipFansCount'", TextView.class);
      target.ivMsgTipComment = finder.findRequiredViewAsType(source, R.id.iv_msg_tip_comment, "field 'ivMsgTipComment'", ImageView.class);
      target.tvMsgTipCommentCount = finder.findRequiredViewAsType(source, R.id.tv_msg_tip_comment_count, "field 'tvMsgTipCommentCount'", TextView.class);
      target.vgMissionTabNewTip = finder.findRequiredViewAsType(source, R.id.ll_mission_tab_new_tip, "field 'vgMissionTabNewTip'", ViewGroup.class);
      // iv_close gets only a click handler and no activity field.
      view = finder.findRequiredView(source, R.id.iv_close, "method 'closeLivingRoom'");
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.closeLivingRoom();
        }
      });
    }

    /**
     * Clears every field, detaches both listeners and then drops target. The last step is what
     * makes a repeat call hit the IllegalStateException above.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewMainTabs = null;
      target.imageViewAvatar = null;
      target.viewGroupLivingRoom = null;
      target.viewGroupStartRoom = null;
      target.viewMain = null;
      target.vgMsgTip = null;
      target.vgMsgTipTrig = null;
      target.ivMsgTipLove = null;
      target.tvMsgTipLoveCount = null;
      target.ivMsgTipFans = null;
      target.tvMsgTipFansCount = null;
      target.ivMsgTipComment = null;
      target.tvMsgTipCommentCount = null;
      target.vgMissionTabNewTip = null;

      // The anonymous listeners capture target, so leaving them on the views would keep the
      // activity reachable through its own views.
      msgTipView.setOnClickListener(null);
      msgTipView = null;
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;

      this.target = null;
    }
  }
}
