/*
 * Wires a UserInfoDialog to its user card layout. The InnerUnbinder constructor stores 22 views in
 * the dialog's fields and attaches 10 debounced click listeners, each forwarding to one handler of
 * the dialog; both the avatar and the new-post badge call onClickHead. Views that are both a field
 * and a click target are found once, cast into the field, then given the listener. unbind clears
 * the fields, then the 10 listeners, then the target, and throws if run again.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveProcessController$UserInfoDialog$$ViewBinder<T extends LiveProcessController.UserInfoDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveProcessController.UserInfoDialog> implements Unbinder {
    protected T target;

    /**
     * One field per clicked view, kept only so unbind can remove its listener; views bound as
     * fields but never clicked, such as tvSign, need no entry here.
     */
    private View view2131690665;

    private View view2131689700;

    private View view2131690664;

    private View view2131690667;

    private View view2131690668;

    private View view2131690678;

    private View view2131690496;

    private View view2131690486;

    private View view2131690677;

    private View view2131690676;

    /**
     * Any missing view aborts the bind part-way with an exception, leaving the fields assigned
     * before it set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The avatar is both the ivAvatar field and a click target, so it is looked up once with a
      // message naming both uses and then cast.
      view2131689700 = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickHead'");
      target.ivAvatar = finder.castView(view2131689700, R.id.iv_avatar, "field 'ivAvatar'");
      view2131689700.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHead();
        }
      });
      // Display-only views: a missing id or a wrong type here stops the whole bind with an
      // exception naming the field.
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      view2131690664 = finder.findRequiredView(source, R.id.iv_menu_switch, "field 'ivMenuSwitch' and method 'onClickMenuSwitch'");
      target.ivMenuSwitch = finder.castView(view2131690664, R.id.iv_menu_switch, "field 'ivMenuSwitch'");
      view2131690664.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMenuSwitch();
        }
      });
      // vgMenuContainer gets no listener; the dialog itself shows and hides it in
      // onClickMenuSwitch, onClickReport, onClickBlackList and updateUserInfo.
      target.vgMenuContainer = finder.findRequiredViewAsType(source, R.id.vg_menu_container, "field 'vgMenuContainer'", ViewGroup.class);
      view2131690667 = finder.findRequiredView(source, R.id.vg_report, "field 'vgReport' and method 'onClickReport'");
      target.vgReport = finder.castView(view2131690667, R.id.vg_report, "field 'vgReport'");
      view2131690667.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickReport();
        }
      });
      view2131690668 = finder.findRequiredView(source, R.id.vg_blacklist, "field 'vgBlacklist' and method 'onClickBlackList'");
      target.vgBlacklist = finder.castView(view2131690668, R.id.vg_blacklist, "field 'vgBlacklist'");
      view2131690668.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBlackList();
        }
      });
      target.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
      target.tvFollowerCount = finder.findRequiredViewAsType(source, R.id.tv_follower_count, "field 'tvFollowerCount'", TextView.class);
      target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
      // The new-post badge reuses onClickHead, so tapping it opens the same user page as tapping
      // the avatar.
      view2131690665 = finder.findRequiredView(source, R.id.tv_new_post, "field 'tvNewPost' and method 'onClickHead'");
      target.tvNewPost = finder.castView(view2131690665, R.id.tv_new_post, "field 'tvNewPost'");
      view2131690665.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHead();
        }
      });
      // btnFollow is declared as a Button, so a layout where btn_follow is another view type fails
      // at this assignment.
      view2131690486 = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClickFollow'");
      target.btnFollow = finder.castView(view2131690486, R.id.btn_follow, "field 'btnFollow'");
      view2131690486.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
      target.tvOfficialSign = finder.findRequiredViewAsType(source, R.id.tv_official_sign, "field 'tvOfficialSign'", TextView.class);
      // vgBottomMenuContainer gets no listener; the dialog only changes its visibility in
      // updateUserInfo.
      target.vgBottomMenuContainer = finder.findRequiredViewAsType(source, R.id.vg_bottom_menu_container, "field 'vgBottomMenuContainer'", ViewGroup.class);
      view2131690676 = finder.findRequiredView(source, R.id.vg_member_invite, "field 'vgMemberInvite' and method 'onClickMemberInvite'");
      target.vgMemberInvite = finder.castView(view2131690676, R.id.vg_member_invite, "field 'vgMemberInvite'");
      view2131690676.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMemberInvite();
        }
      });
      view2131690677 = finder.findRequiredView(source, R.id.vg_invite_deputy, "field 'vgInviteDeputy' and method 'onClickInviteDeputy'");
      target.vgInviteDeputy = finder.castView(view2131690677, R.id.vg_invite_deputy, "field 'vgInviteDeputy'");
      view2131690677.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickInviteDeputy();
        }
      });
      view2131690678 = finder.findRequiredView(source, R.id.vg_private_chat, "field 'vgPrivateChat' and method 'onClickPrivateChat'");
      target.vgPrivateChat = finder.castView(view2131690678, R.id.vg_private_chat, "field 'vgPrivateChat'");
      view2131690678.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPrivateChat();
        }
      });
      // The school text and the intimacy views are display-only and, like every field here,
      // required.
      target.textViewSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'textViewSchool'", TextView.class);
      target.vgIntimacy = finder.findRequiredViewAsType(source, R.id.vg_intimacy, "field 'vgIntimacy'", ViewGroup.class);
      target.ivIntimacyPic = finder.findRequiredViewAsType(source, R.id.iv_intimacy_pic, "field 'ivIntimacyPic'", ImageView.class);
      target.tvIntimacyName = finder.findRequiredViewAsType(source, R.id.tv_intimacy_name, "field 'tvIntimacyName'", TextView.class);
      // ll_empty has no field; clicking it runs onClickEmpty, which dismisses the popup.
      view2131690496 = finder.findRequiredView(source, R.id.ll_empty, "method 'onClickEmpty'");
      view2131690496.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEmpty();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the 22 fields drops the dialog's references to the layout; the dialog must not
      // read any of them after this.
      target.ivAvatar = null;
      target.tvNickName = null;
      target.tvSign = null;
      target.ivMenuSwitch = null;
      target.vgMenuContainer = null;
      target.vgReport = null;
      target.vgBlacklist = null;
      target.tvFollowCount = null;
      target.tvFollowerCount = null;
      target.tvIncome = null;
      target.tvNewPost = null;
      target.btnFollow = null;
      target.tvLevel = null;
      target.tvOfficialSign = null;
      target.vgBottomMenuContainer = null;
      target.vgMemberInvite = null;
      target.vgInviteDeputy = null;
      target.vgPrivateChat = null;
      target.textViewSchool = null;
      target.vgIntimacy = null;
      target.ivIntimacyPic = null;
      target.tvIntimacyName = null;

      // Each listener captures target, so it is removed before the view reference is dropped;
      // these pairs mirror the 10 listeners set in the constructor, and a new handler needs a
      // matching pair.
      view2131689700.setOnClickListener(null);
      view2131689700 = null;
      view2131690664.setOnClickListener(null);
      view2131690664 = null;
      view2131690667.setOnClickListener(null);
      view2131690667 = null;
      view2131690668.setOnClickListener(null);
      view2131690668 = null;
      view2131690665.setOnClickListener(null);
      view2131690665 = null;
      view2131690486.setOnClickListener(null);
      view2131690486 = null;
      view2131690676.setOnClickListener(null);
      view2131690676 = null;
      view2131690677.setOnClickListener(null);
      view2131690677 = null;
      view2131690678.setOnClickListener(null);
      view2131690678 = null;
      view2131690496.setOnClickListener(null);
      view2131690496 = null;

      // Clearing target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
