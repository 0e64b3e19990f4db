/*
 * Binds eight views of SuperVipActivity to its fields after the base toolbar binding, with no
 * click listeners. unbind runs the base unbind first and then clears every one of these fields.
 */
package com.landevex.app.ui.activity.vip;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.CircularWebImageView;

/**
 * bind only creates InnerUnbinder; all lookups happen in its constructor.
 */
public class SuperVipActivity$$ViewBinder<T extends SuperVipActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SuperVipActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Base bindings come first. Each findRequiredViewAsType throws when the id is missing or the
      // view has another type, and the description string names the field.
      super(target, finder, source);

      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
      target.mAvatarImageView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImageView'", CircularWebImageView.class);
      target.mNickNameView = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickNameView'", TextView.class);
      target.mVipTypeView = finder.findRequiredViewAsType(source, R.id.vip_type, "field 'mVipTypeView'", ImageView.class);
      target.mVipProductTitleView = finder.findRequiredViewAsType(source, R.id.product_title, "field 'mVipProductTitleView'", TextView.class);
      target.mVipDescView = finder.findRequiredViewAsType(source, R.id.vip_desc, "field 'mVipDescView'", TextView.class);
      target.mVipDaysView = finder.findRequiredViewAsType(source, R.id.vip_days, "field 'mVipDaysView'", TextView.class);
      // days_box is bound as a plain View because the activity only toggles its visibility.
      target.mVipDayBoxView = finder.findRequiredView(source, R.id.days_box, "field 'mVipDayBoxView'");
    }

    @Override public void unbind() {
      // The target is captured before the base unbind so its fields can still be cleared
      // afterwards.
      T target = this.target;
      super.unbind();

      target.mListView = null;
      target.mAvatarImageView = null;
      target.mNickNameView = null;
      target.mVipTypeView = null;
      target.mVipProductTitleView = null;
      target.mVipDescView = null;
      target.mVipDaysView = null;
      target.mVipDayBoxView = null;
    }
  }
}
