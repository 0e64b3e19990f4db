/*
 * Connects the account settings layout to AccountSettingActivity: it looks up each view by id,
 * stores views in the activity's fields and attaches click listeners that call the activity's
 * change methods. bind creates an InnerUnbinder, whose constructor first lets the base binder do
 * its own binding and then does this screen's lookups. Views that carry a listener are also kept
 * in the unbinder's own fields, so unbind can later detach the listeners and drop every reference,
 * including views the activity has no field for.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.CircularWebImageView;

/**
 * T is bounded by AccountSettingActivity so that class's package-private members, such as
 * changeSex and changeLocation, can be reached from this same package.
 */
public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All the work happens in the unbinder's constructor; the returned object is what the caller
    // keeps to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds one reference per view that received a click listener; these nine fields are the only
   * state unbind needs besides the target.
   */
  protected static class InnerUnbinder<T extends AccountSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View boundNicknameItem;
    private View boundSexItem;
    private View boundSignatureItem;
    private View boundAvatarIcon;
    private View boundAvatar;
    private View boundWechat;
    private View boundSchool;
    private View boundLocation;
    private View boundBirthday;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // 昵称设置项
      View boundNicknameItem = finder.findRequiredView(source, R.id.account_setting_nickname, "field 'mViewNickNameItem' and method 'changeNickName'");
      // findRequiredView throws when the id is absent from source, naming the field and method
      // from the description string, so a missing layout entry fails at bind time rather than as a
      // null later.
      target.mViewNickNameItem = boundNicknameItem;
      // DebouncingOnClickListener forwards a click to doClick only while its shared enabled flag
      // is set and re-enables it on the next main-thread post, so a double tap does not open two
      // dialogs.
      boundNicknameItem.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeNickName();
        }
      });
      // Kept so unbind can remove this listener; the local of the same name shadows the field
      // until this assignment.
      this.boundNicknameItem = boundNicknameItem;

      // 性别设置项
      View boundSexItem = finder.findRequiredView(source, R.id.account_setting_sex, "field 'mViewSexItem' and method 'changeSex'");
      target.mViewSexItem = boundSexItem;
      boundSexItem.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeSex();
        }
      });
      this.boundSexItem = boundSexItem;

      // 签名设置项
      View boundSignatureItem = finder.findRequiredView(source, R.id.account_setting_signature, "field 'mViewSignatureItem' and method 'changeSignature'");
      target.mViewSignatureItem = boundSignatureItem;
      boundSignatureItem.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeSignature();
        }
      });
      this.boundSignatureItem = boundSignatureItem;

      // 头像图标
      View boundAvatarIcon = finder.findRequiredView(source, R.id.iconAvatar, "field 'mViewIconAvatar' and method 'setupAvatorIcon'");
      // castView checks the found view against the field type CircularWebImageView and fails with
      // the given description if it does not match; the untyped view still gets the listener.
      target.mViewIconAvatar = finder.castView(boundAvatarIcon, R.id.iconAvatar, "field 'mViewIconAvatar'");
      boundAvatarIcon.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Both the icon and the avatar row below call setupAvatorIcon, so either tap opens the
          // same picker.
          target.setupAvatorIcon();
        }
      });
      this.boundAvatarIcon = boundAvatarIcon;

      // 批量绑定 TextView
      target.mViewNickName = finder.findRequiredViewAsType(source, R.id.account_nickname, "field 'mViewNickName'", TextView.class);
      target.mViewSex = finder.findRequiredViewAsType(source, R.id.account_sex, "field 'mViewSex'", TextView.class);
      target.mLocationView = finder.findRequiredViewAsType(source, R.id.location, "field 'mLocationView'", TextView.class);
      target.mViewBirthday = finder.findRequiredViewAsType(source, R.id.account_birthday, "field 'mViewBirthday'", TextView.class);
      target.mViewSignature = finder.findRequiredViewAsType(source, R.id.account_signature, "field 'mViewSignature'", TextView.class);

      // 头像背景视图
      View boundAvatar = finder.findRequiredView(source, R.id.account_setting_avatar, "field 'mViewAvatar' and method 'setupAvatorIcon'");
      target.mViewAvatar = boundAvatar;
      boundAvatar.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setupAvatorIcon();
        }
      });
      this.boundAvatar = boundAvatar;

      // 学校文本
      target.textViewSchool = finder.findRequiredViewAsType(source, R.id.tv_account_school, "field 'textViewSchool'", TextView.class);

      // ========== 无字段的点击事件 ==========

      // 绑定微信
      View boundWechat = finder.findRequiredView(source, R.id.account_setting_wechat, "method 'changeWechat'");
      // The remaining four rows have a click method but no field on the activity; the unbinder's
      // field is their only stored reference.
      boundWechat.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeWechat();
        }
      });
      this.boundWechat = boundWechat;

      // 选择学校
      View boundSchool = finder.findRequiredView(source, R.id.ll_account_setting_school, "method 'changeSchool'");
      boundSchool.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeSchool();
        }
      });
      this.boundSchool = boundSchool;

      // 选择位置
      View boundLocation = finder.findRequiredView(source, R.id.account_location, "method 'changeLocation'");
      boundLocation.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeLocation();
        }
      });
      this.boundLocation = boundLocation;

      // 选择生日
      View boundBirthday = finder.findRequiredView(source, R.id.account_setting_birthday, "method 'changeBirthday'");
      boundBirthday.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeBirthday();
        }
      });
      this.boundBirthday = boundBirthday;
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind(), so the clearing below goes through this local
      // whatever the base class does with its own state.
      T target = this.target;
      super.unbind();

      // 清空字段引用
      target.mViewNickNameItem = null;
      target.mViewSexItem = null;
      target.mViewSignatureItem = null;
      target.mViewIconAvatar = null;
      target.mViewNickName = null;
      target.mViewSex = null;
      target.mLocationView = null;
      target.mViewBirthday = null;
      target.mViewSignature = null;
      target.mViewAvatar = null;
      target.textViewSchool = null;

      // 移除并清空所有监听器
      this.boundNicknameItem.setOnClickListener(null);
      // Each listener is removed before its view reference is dropped, because the anonymous
      // listener holds the target and the view may outlive this binding.
      this.boundNicknameItem = null;

      this.boundSexItem.setOnClickListener(null);
      this.boundSexItem = null;

      this.boundSignatureItem.setOnClickListener(null);
      this.boundSignatureItem = null;

      this.boundAvatarIcon.setOnClickListener(null);
      this.boundAvatarIcon = null;

      this.boundAvatar.setOnClickListener(null);
      this.boundAvatar = null;

      this.boundWechat.setOnClickListener(null);
      this.boundWechat = null;

      this.boundSchool.setOnClickListener(null);
      this.boundSchool = null;

      this.boundLocation.setOnClickListener(null);
      this.boundLocation = null;

      this.boundBirthday.setOnClickListener(null);
      this.boundBirthday = null;
    }
  }
}
