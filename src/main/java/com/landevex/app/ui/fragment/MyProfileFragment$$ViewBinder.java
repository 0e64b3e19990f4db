/*
 * Binds MyProfileFragment's annotated view fields and click handlers to a given source view
 * hierarchy, and later undoes that binding. `bind` only creates an InnerUnbinder, whose
 * constructor does all the work in one pass: it looks up each required view by id, casts the ones
 * the fragment keeps as fields, and attaches click listeners that forward to the fragment's
 * navigation methods. The clickable views are also kept in private fields, because `unbind` needs
 * them to detach those listeners. The two calls must run in order, bind once and then unbind once,
 * since a second `unbind` throws.
 */
package com.landevex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

/**
 * Stateless entry point: every call to `bind` returns a fresh unbinder, so the returned Unbinder
 * is the only handle that can later undo that particular binding.
 */
public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and one reference per clickable view, so `unbind` can detach listeners even
   * from views the fragment never stores as fields.
   */
  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of `unbind`; a null value is how `unbind`
     * detects that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each private view field below is written once in the constructor and read only in `unbind`;
     * the fragment never sees these references.
     */
    private View groupMsgView;

    private View chatForMoneyView;

    private View profileView;

    private View mpStoreView;

    private View inviteView;

    private View vipCenterView;

    private View chargeView;

    private View withDrawView;

    private View profileSettingView;

    private View followsView;

    private View followersView;

    private View chatAudioView;

    private View myLevelView;

    private View chatTextView;

    private View sysMsgListView;

    private View msgSettingView;

    private View musicListView;

    /**
     * `findRequiredView` and `findRequiredViewAsType` fail when an id is missing from the source
     * hierarchy, and the quoted description string names the field or method in that failure
     * message, so a layout lacking any of these ids stops binding at that view.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Plain field bindings come first, so every field is populated before any click listener
      // exists that could call into the fragment.
      target.tvHomeTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'tvHomeTitle'", TextView.class);
      target.ivIconAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivIconAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      target.tvFollowers = finder.findRequiredViewAsType(source, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
      target.ivVipType = finder.findRequiredViewAsType(source, R.id.iv_vip_type, "field 'ivVipType'", ImageView.class);
      target.tvFollows = finder.findRequiredViewAsType(source, R.id.tv_follows, "field 'tvFollows'", TextView.class);
      target.textViewChatAudio = finder.findRequiredViewAsType(source, R.id.tv_chat_audio, "field 'textViewChatAudio'", TextView.class);
      target.textViewChatText = finder.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'textViewChatText'", TextView.class);
      target.tvUnreadCount = finder.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
      // One local is reused for each clickable view: it is cast and assigned where a field exists,
      // stored for `unbind`, and then given its listener.
      View view;
      // This id backs both a field and a click method, so a single lookup serves both; the cast
      // below is checked against LinearLayout and reports under the field's name if the view has
      // another type.
      view = finder.findRequiredView(source, R.id.ll_group_msg, "field 'llGroupMsg' and method 'gotoGroupMsg'");
      target.llGroupMsg = (LinearLayout) finder.castView(view, R.id.ll_group_msg, "field 'llGroupMsg'");
      groupMsgView = view;
      // DebouncingOnClickListener ignores a further click that arrives before the previous one has
      // been handled, so a fast double tap calls `gotoGroupMsg` once; `p0` is not passed on.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoGroupMsg();
        }
      });
      // Separator views are bound as plain View with no cast, because the fragment only needs them
      // as View.
      target.sepGroupMsg = finder.findRequiredView(source, R.id.sep_group_msg, "field 'sepGroupMsg'");
      view = finder.findRequiredView(source, R.id.ll_chat_for_money, "field 'llChatForMoney' and method 'gotoFadan'");
      target.llChatForMoney = (LinearLayout) finder.castView(view, R.id.ll_chat_for_money, "field 'llChatForMoney'");
      chatForMoneyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoFadan();
        }
      });
      target.sepChatForMoney = finder.findRequiredView(source, R.id.sep_chat_for_money, "field 'sepChatForMoney'");
      // This row has a click method but no field, so the stored view reference is the only thing
      // that lets `unbind` reach it again.
      view = finder.findRequiredView(source, R.id.rl_account_profile, "method 'gotoUserPofile'");
      profileView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoUserPofile();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mp_store, "method 'gotoMpStore'");
      mpStoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMpStore();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_invite, "method 'gotoInvite'");
      inviteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoInvite();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_vip_center, "method 'gotoVipCenter'");
      vipCenterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoVipCenter();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_charge, "method 'gotoAccountCharge'");
      chargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAccountCharge();
        }
      });
      // The layout id `ll_benefit` is the view that triggers the withdraw handler; the id and the
      // method name differ, so search by id when tracing this row.
      view = finder.findRequiredView(source, R.id.ll_benefit, "method 'gotoAccountWithDraw'");
      withDrawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAccountWithDraw();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_setting, "method 'gotoMyProfileSetting'");
      profileSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMyProfileSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.wrapper_follows, "method 'gotoFollows'");
      followsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoFollows();
        }
      });
      view = finder.findRequiredView(source, R.id.wrapper_followers, "method 'gotoFollowers'");
      followersView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoFollowers();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_chat_audio, "method 'gotoChatAudioSetting'");
      chatAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoChatAudioSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_level, "method 'gotoMyLevel'");
      myLevelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMyLevel();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_chat_text, "method 'gotoChatTextSetting'");
      chatTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoChatTextSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_sys_msg, "method 'gotoSysMsgList'");
      sysMsgListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoSysMsgList();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_msg_setting, "method 'gotoMsgSettting'");
      msgSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMsgSettting();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_music_list, "method 'gotoMusicList'");
      musicListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMusicList();
        }
      });
    }

    /**
     * Clears every binding made in the constructor; a second call throws IllegalStateException
     * because `target` is already null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's fields drops its references to the destroyed view hierarchy; code
      // in the fragment that reads these fields after unbind gets null.
      target.tvHomeTitle = null;
      target.ivIconAvatar = null;
      target.tvNickName = null;
      target.tvSign = null;
      target.tvFollowers = null;
      target.ivVipType = null;
      target.tvFollows = null;
      target.textViewChatAudio = null;
      target.textViewChatText = null;
      target.tvUnreadCount = null;
      target.llGroupMsg = null;
      target.sepGroupMsg = null;
      target.llChatForMoney = null;
      target.sepChatForMoney = null;

      // Each anonymous listener captures `target`, so listeners are removed before the view
      // references are dropped, which breaks the path from a still-living view back to the
      // fragment.
      groupMsgView.setOnClickListener(null);
      groupMsgView = null;
      chatForMoneyView.setOnClickListener(null);
      chatForMoneyView = null;
      profileView.setOnClickListener(null);
      profileView = null;
      mpStoreView.setOnClickListener(null);
      mpStoreView = null;
      inviteView.setOnClickListener(null);
      inviteView = null;
      vipCenterView.setOnClickListener(null);
      vipCenterView = null;
      chargeView.setOnClickListener(null);
      chargeView = null;
      withDrawView.setOnClickListener(null);
      withDrawView = null;
      profileSettingView.setOnClickListener(null);
      profileSettingView = null;
      followsView.setOnClickListener(null);
      followsView = null;
      followersView.setOnClickListener(null);
      followersView = null;
      chatAudioView.setOnClickListener(null);
      chatAudioView = null;
      myLevelView.setOnClickListener(null);
      myLevelView = null;
      chatTextView.setOnClickListener(null);
      chatTextView = null;
      sysMsgListView.setOnClickListener(null);
      sysMsgListView = null;
      msgSettingView.setOnClickListener(null);
      msgSettingView = null;
      musicListView.setOnClickListener(null);
      musicListView = null;

      // Cleared last, so the null check at the top of `unbind` only sees null after every other
      // field has been released.
      this.target = null;
    }
  }
}
