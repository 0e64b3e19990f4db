/*
 * Binds the CP report screen's views into LiveCpReportActivity's fields and connects the share and
 * save buttons to its click handlers, on top of whatever the base toolbar binder sets up. bind
 * only creates an InnerUnbinder, whose constructor does every lookup and listener assignment. Its
 * unbind reverses that work by nulling each field and detaching both listeners. Every lookup goes
 * through a findRequired call, so a view id missing from the inflated layout makes binding fail at
 * once rather than leaving a null field.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LiveCpReportActivity$$ViewBinder<T extends LiveCpReportActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveCpReportActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the share view so unbind can clear its click listener later.
     */
    private View view2131689800;

    /**
     * Holds the save view for the same reason.
     */
    private View view2131689801;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so its bindings already exist before these fields are filled.
      super(target, finder, source);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.ivOtherAvatar = finder.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'ivOtherAvatar'", ImageView.class);
      target.tvOtherNickname = finder.findRequiredViewAsType(source, R.id.tv_other_nickname, "field 'tvOtherNickname'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.ivTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvCmtCount = finder.findRequiredViewAsType(source, R.id.tv_cmt_count, "field 'tvCmtCount'", TextView.class);
      target.tvAudienceCount = finder.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
      target.vgContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'vgContent'", ViewGroup.class);
      target.vgMain = finder.findRequiredViewAsType(source, R.id.main, "field 'vgMain'", ViewGroup.class);
      view2131689800 = finder.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
      // A debouncing listener ignores a rapid second tap, so a quick double tap triggers
      // onClickShare only once.
      view2131689800.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShare();
        }
      });
      view2131689801 = finder.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
      view2131689801.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSave();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind runs, so this local reference stays usable for
      // nulling the fields below.
      LiveCpReportActivity target = (LiveCpReportActivity) this.target;
      super.unbind();
      target.ivAvatar = null;
      target.tvNickname = null;
      target.ivOtherAvatar = null;
      target.tvOtherNickname = null;
      target.tvDesc = null;
      target.ivTitle = null;
      target.tvTime = null;
      target.tvCmtCount = null;
      target.tvAudienceCount = null;
      target.vgContent = null;
      target.vgMain = null;

      // Each listener is detached before its reference is dropped, so the views stop holding
      // anonymous listeners that point back at the activity.
      view2131689800.setOnClickListener(null);
      view2131689800 = null;
      view2131689801.setOnClickListener(null);
      view2131689801 = null;
    }
  }
}
