/*
 * Connects VideoPersonalChatActivity to the views of its inflated layout. bind hands back an
 * InnerUnbinder whose constructor looks each view up by resource id through the Finder, casts it
 * and stores it in a field of the activity. Seven views also get click listeners that forward to
 * activity methods such as doSwitchCamera or doCancelWait, and the unbinder keeps its own
 * reference to each of those seven views. Calling unbind later nulls every bound field, detaches
 * the seven listeners and drops the target, so bind must run before unbind, and unbind may run
 * only once per binding.
 */
package com.landevex.app.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import com.landevex.app.ui.view.custom.VideoCallerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.ChatFinishView;

/**
 * Entry point for the binding library: each bind call builds a fresh InnerUnbinder, so the
 * activity's fields are filled before bind returns, and the caller keeps the result to release
 * them later.
 */
public class VideoPersonalChatActivity$$ViewBinder<T extends VideoPersonalChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the binding state for one activity instance; target is non-null from construction until
   * unbind, and a null target marks the binding as released.
   */
  protected static class InnerUnbinder<T extends VideoPersonalChatActivity> implements Unbinder {
    protected T target;
    /**
     * Views that carry a click listener. They are kept here rather than read back from the
     * activity because three of them (show gift, cancel chat, wait cancel) have no field on the
     * activity, yet unbind still has to clear their listeners.
     */
    private View btnTopSwitchCameraView;
    private View btnBottomFollowView;
    private View viewVideoCallView;
    private View llChatLightView;
    private View btnBottomShowGiftView;
    private View btnCancelChatView;
    private View btnWaitCancelView;

    /**
     * Runs every lookup eagerly. Each required lookup throws if the id is absent from source and
     * quotes the description string in the error, so a layout missing any of these ids fails at
     * bind time instead of leaving a null field. target is final so the anonymous listeners below
     * can call back into it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType also checks the found view against the given class, so a layout
      // that uses a different widget type for layout_ml_chat_end fails here rather than at first
      // use.
      target.layoutMlChatEnd = finder.findRequiredViewAsType(source, R.id.layout_ml_chat_end,
          "field 'layoutMlChatEnd'", ChatFinishView.class);
      target.layoutMlWaiting = finder.findRequiredViewAsType(source, R.id.layout_ml_waiting,
          "field 'layoutMlWaiting'", RelativeLayout.class);
      target.layoutChagBg = finder.findRequiredViewAsType(source, R.id.layout_chat_bg,
          "field 'layoutChagBg'", RelativeLayout.class);
      target.ivBgAvatar = finder.findRequiredViewAsType(source, R.id.iv_bg_avatar,
          "field 'ivBgAvatar'", ImageView.class);
      target.ivVoiceChatStatus = finder.findRequiredViewAsType(source, R.id.iv_voice_chat_status,
          "field 'ivVoiceChatStatus'", ImageView.class);
      target.layoutTopOper = finder.findRequiredViewAsType(source, R.id.layout_top_oper,
          "field 'layoutTopOper'", RelativeLayout.class);
      // Reused for each view that needs both a field and a listener: the untyped view is found
      // once, cast into the field and remembered for unbind.
      View view;
      view = finder.findRequiredView(source, R.id.btn_top_switch_camera, "field 'btnTopSwtichCamera' and method 'doSwitchCamera'");
      // castView takes its target type from the field being assigned, so the description string is
      // what names the field if the cast fails.
      target.btnTopSwtichCamera = finder.castView(view, R.id.btn_top_switch_camera, "field 'btnTopSwtichCamera'");
      btnTopSwitchCameraView = view;
      // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
      // debounced, so a quick double tap calls doSwitchCamera once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSwitchCamera();
        }
      });
      target.layoutBottomUser = finder.findRequiredViewAsType(source, R.id.layout_bottom_user,
          "field 'layoutBottomUser'", RelativeLayout.class);
      target.layoutMlHelp = finder.findRequiredViewAsType(source, R.id.layout_ml_help,
          "field 'layoutMlHelp'", RelativeLayout.class);
      target.tvCallTopic = finder.findRequiredViewAsType(source, R.id.tv_call_topic,
          "field 'tvCallTopic'", TextView.class);
      target.tvTipsRobCall = finder.findRequiredViewAsType(source, R.id.tv_tips_rob_call,
          "field 'tvTipsRobCall'", TextView.class);
      target.tvRobCallTime = finder.findRequiredViewAsType(source, R.id.tv_rob_call_time,
          "field 'tvRobCallTime'", TextView.class);
      target.ivWaitOtherAvatar = finder.findRequiredViewAsType(source, R.id.iv_wait_other_avatar,
          "field 'ivWaitOtherAvatar'", ImageView.class);
      target.tvWaitOtherName = finder.findRequiredViewAsType(source, R.id.tv_wait_other_name,
          "field 'tvWaitOtherName'", TextView.class);
      target.tvWaitTips = finder.findRequiredViewAsType(source, R.id.tv_wait_tips,
          "field 'tvWaitTips'", TextView.class);
      target.tvWaitPrice = finder.findRequiredViewAsType(source, R.id.tv_wait_price,
          "field 'tvWaitPrice'", TextView.class);
      target.tvChatTime = finder.findRequiredViewAsType(source, R.id.tv_chat_time,
          "field 'tvChatTime'", TextView.class);
      target.tvBottomOtherName = finder.findRequiredViewAsType(source, R.id.tv_bottom_other_name,
          "field 'tvBottomOtherName'", TextView.class);
      target.ivBottomOtherAvatar = finder.findRequiredViewAsType(source, R.id.iv_bottom_other_avatar,
          "field 'ivBottomOtherAvatar'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_bottom_follow, "field 'btnBottomFollow' and method 'doBottomFollow'");
      target.btnBottomFollow = finder.castView(view, R.id.btn_bottom_follow, "field 'btnBottomFollow'");
      btnBottomFollowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doBottomFollow();
        }
      });
      target.layoutVideoChat = finder.findRequiredViewAsType(source, R.id.layout_video_chat,
          "field 'layoutVideoChat'", FrameLayout.class);
      // The whole video call view is clickable, and taps anywhere on it go to doClickMainView.
      view = finder.findRequiredView(source, R.id.view_video_call, "field 'viewVideoCall' and method 'doClickMainView'");
      target.viewVideoCall = finder.castView(view, R.id.view_video_call, "field 'viewVideoCall'");
      viewVideoCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClickMainView();
        }
      });
      target.layoutNotifyContainer1 = finder.findRequiredViewAsType(source, R.id.layout_notify_container_1,
          "field 'layoutNotifyContainer1'", RelativeLayout.class);
      target.layoutNotifyContainer2 = finder.findRequiredViewAsType(source, R.id.layout_notify_container_2,
          "field 'layoutNotifyContainer2'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.ll_chat_light, "field 'llChatLight' and method 'doChatLight'");
      target.llChatLight = finder.castView(view, R.id.ll_chat_light, "field 'llChatLight'");
      llChatLightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doChatLight();
        }
      });
      target.tvChatLight = finder.findRequiredViewAsType(source, R.id.tv_chat_light,
          "field 'tvChatLight'", TextView.class);
      target.ivChatLight = finder.findRequiredViewAsType(source, R.id.iv_chat_light,
          "field 'ivChatLight'", ImageView.class);
      target.ivChatLightTips = finder.findRequiredViewAsType(source, R.id.iv_chat_light_tips,
          "field 'ivChatLightTips'", ImageView.class);
      target.tvVoiceChatTips = finder.findRequiredViewAsType(source, R.id.tv_voice_chat_tips,
          "field 'tvVoiceChatTips'", TextView.class);
      // Only the handler is bound here. The activity has no field for this button, so the view
      // lives solely in btnBottomShowGiftView until unbind.
      view = finder.findRequiredView(source, R.id.btn_bottom_show_gift, "method 'doShowGift'");
      btnBottomShowGiftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doShowGift();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancel_chat, "method 'doChatCancel'");
      btnCancelChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doChatCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_wait_cancel, "method 'doCancelWait'");
      btnWaitCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancelWait();
        }
      });
    }

    /**
     * Reverses the constructor. It reads target into a local and fails fast on a second call. It
     * then clears the activity's fields, removes the seven listeners and finally nulls target,
     * which is what makes a later call throw.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layoutMlChatEnd = null;
      target.layoutMlWaiting = null;
      target.layoutChagBg = null;
      target.ivBgAvatar = null;
      target.ivVoiceChatStatus = null;
      target.layoutTopOper = null;
      target.btnTopSwtichCamera = null;
      target.layoutBottomUser = null;
      target.layoutMlHelp = null;
      target.tvCallTopic = null;
      target.tvTipsRobCall = null;
      target.tvRobCallTime = null;
      target.ivWaitOtherAvatar = null;
      target.tvWaitOtherName = null;
      target.tvWaitTips = null;
      target.tvWaitPrice = null;
      target.tvChatTime = null;
      target.tvBottomOtherName = null;
      target.ivBottomOtherAvatar = null;
      target.btnBottomFollow = null;
      target.layoutVideoChat = null;
      target.viewVideoCall = null;
      target.layoutNotifyContainer1 = null;
      target.layoutNotifyContainer2 = null;
      target.llChatLight = null;
      target.tvChatLight = null;
      target.ivChatLight = null;
      target.ivChatLightTips = null;
      target.tvVoiceChatTips = null;

      // Listeners are removed explicitly because each anonymous listener captures target; leaving
      // them attached would keep the activity reachable from its views.
      btnTopSwitchCameraView.setOnClickListener(null);
      btnTopSwitchCameraView = null;
      btnBottomFollowView.setOnClickListener(null);
      btnBottomFollowView = null;
      viewVideoCallView.setOnClickListener(null);
      viewVideoCallView = null;
      llChatLightView.setOnClickListener(null);
      llChatLightView = null;
      btnBottomShowGiftView.setOnClickListener(null);
      btnBottomShowGiftView = null;
      btnCancelChatView.setOnClickListener(null);
      btnCancelChatView = null;
      btnWaitCancelView.setOnClickListener(null);
      btnWaitCancelView = null;

      this.target = null;
    }
  }
}
