/*
 * Binds PrivateChatActivity to its layout. bind hands the work to InnerUnbinder. Its constructor
 * first lets the base toolbar binder bind its own views. It then looks up each required view
 * through the Finder, casts it, stores it in the activity's fields, and attaches debounced click
 * listeners that call the activity's handler methods. Each view that gets a listener is also kept
 * in a private field, so that unbind can detach that listener later. unbind reverses the binding:
 * it runs the base unbind, then nulls this activity's fields, then clears every kept view's
 * listener and reference.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PrivateChatActivity$$ViewBinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * Creating the InnerUnbinder does all the binding at once. The returned Unbinder is the handle
   * the caller keeps so it can release the views later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Extends the base unbinder, so the views of the parent toolbar activity class are bound and
   * released together with this screen's views.
   */
  protected static class InnerUnbinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of these fields keeps one view that receives a click listener in the constructor, so
     * unbind can clear that listener. All eleven are assigned during construction, and none is
     * left null afterwards.
     */
    private View view2131689939;
    
    private View view2131689940;
    
    private View view2131689936;
    
    private View view2131689938;
    
    private View view2131689944;
    
    private View view2131690727;
    
    private View view2131689931;
    
    private View view2131689946;
    
    private View view2131689924;
    
    private View view2131689937;
    
    private View view2131689941;
    
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The superclass binds first. unbind later reads this.target, which comes from the
      // superclass.
      super(target, finder, source);

      // Reused for each clickable view in turn. Its value is copied into a dedicated field before
      // the next lookup overwrites it.
      View view;
      // findRequiredViewAsType throws when the view is absent or is of the wrong type. The quoted
      // text names the field in that error message.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.tvSystemTips = finder.findRequiredViewAsType(source, R.id.tv_system_tips, "field 'tvSystemTips'", TextView.class);
      target.etMessage = finder.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
      target.llFuncContainer = finder.findRequiredViewAsType(source, R.id.ll_func_container, "field 'llFuncContainer'", LinearLayout.class);
      // For views that are both stored and clicked, lookup and cast are done separately. This
      // keeps the same view object available for the field, for the listener and for unbind.
      view = finder.findRequiredView(source, R.id.rl_send_img, "field 'rlSendImg' and method 'doSendImg'");
      target.rlSendImg = finder.castView(view, R.id.rl_send_img, "field 'rlSendImg'");
      view2131689939 = view;
      // DebouncingOnClickListener ignores a second click that arrives before the first one has
      // been handled, so a fast double tap calls doSendImg only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendImg();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_video, "field 'rlSendVideo' and method 'doSendVideo'");
      target.rlSendVideo = finder.castView(view, R.id.rl_send_video, "field 'rlSendVideo'");
      view2131689940 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_audio, "field 'rlSendAudio' and method 'doSendAudio'");
      target.rlSendAudio = finder.castView(view, R.id.rl_send_audio, "field 'rlSendAudio'");
      view2131689936 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendAudio();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_voice_chat, "field 'rlVoiceChat' and method 'doVoiceChat'");
      target.rlVoiceChat = finder.castView(view, R.id.rl_voice_chat, "field 'rlVoiceChat'");
      view2131689938 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doVoiceChat();
        }
      });
      // viewFooter is bound as a plain View, so no specific type is checked for it.
      target.viewFooter = finder.findRequiredView(source, R.id.v_footer, "field 'viewFooter'");
      target.llFuncMoreContainer = finder.findRequiredViewAsType(source, R.id.ll_func_more_container, "field 'llFuncMoreContainer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rl_more_func, "field 'rlMoreFunc' and method 'doShowMoreFunc'");
      target.rlMoreFunc = finder.castView(view, R.id.rl_more_func, "field 'rlMoreFunc'");
      view2131689944 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doShowMoreFunc();
        }
      });
      target.ivMoreFunc = finder.findRequiredViewAsType(source, R.id.iv_more_func, "field 'ivMoreFunc'", ImageView.class);
      // The cast stores the follow view in mFollowView, whose declared type in the activity
      // decides what castView returns.
      view = finder.findRequiredView(source, R.id.follow, "field 'mFollowView' and method 'followUser'");
      target.mFollowView = finder.castView(view, R.id.follow, "field 'mFollowView'");
      view2131690727 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.followUser();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_buy_vip, "field 'llBuyVip' and method 'doBuyVip'");
      target.llBuyVip = finder.castView(view, R.id.ll_buy_vip, "field 'llBuyVip'");
      view2131689931 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doBuyVip();
        }
      });
      target.mCheapInfoView = finder.findRequiredViewAsType(source, R.id.cheap_info, "field 'mCheapInfoView'", TextView.class);
      target.imageViewOfficial = finder.findRequiredViewAsType(source, R.id.iv_official, "field 'imageViewOfficial'", ImageView.class);
      // From here on, views only get a click handler and no activity field, so the lookup result
      // is kept only in this binder.
      view = finder.findRequiredView(source, R.id.rl_video_chat, "method 'doVideoChat'");
      view2131689946 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doVideoChat();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_list_container, "method 'doClickListContainer'");
      view2131689924 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClickListContainer();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_donate_gift, "method 'doDonateGift'");
      view2131689937 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doDonateGift();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_mp, "method 'doSendMp'");
      view2131689941 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendMp();
        }
      });
    }

    @Override
    public void unbind() {
      // Taken into a local once, so the clearing below still reaches the activity after
      // super.unbind has run.
      T target = this.target;

      super.unbind();

      // After these lines, any activity code that reads these fields gets null, so view access
      // must not happen after unbind.
      target.rvItemList = null;
      target.tvSystemTips = null;
      target.etMessage = null;
      target.btnSend = null;
      target.llFuncContainer = null;
      target.rlSendImg = null;
      target.rlSendVideo = null;
      target.rlSendAudio = null;
      target.rlVoiceChat = null;
      target.viewFooter = null;
      target.llFuncMoreContainer = null;
      target.rlMoreFunc = null;
      target.ivMoreFunc = null;
      target.mFollowView = null;
      target.llBuyVip = null;
      target.mCheapInfoView = null;
      target.imageViewOfficial = null;

      // unbind must run only once. A second call would find these fields already null.
      view2131689939.setOnClickListener(null);
      view2131689939 = null;
      view2131689940.setOnClickListener(null);
      view2131689940 = null;
      view2131689936.setOnClickListener(null);
      view2131689936 = null;
      view2131689938.setOnClickListener(null);
      view2131689938 = null;
      view2131689944.setOnClickListener(null);
      view2131689944 = null;
      view2131690727.setOnClickListener(null);
      view2131690727 = null;
      view2131689931.setOnClickListener(null);
      view2131689931 = null;
      view2131689946.setOnClickListener(null);
      view2131689946 = null;
      view2131689924.setOnClickListener(null);
      view2131689924 = null;
      view2131689937.setOnClickListener(null);
      view2131689937 = null;
      view2131689941.setOnClickListener(null);
      view2131689941 = null;
    }
  }
}
