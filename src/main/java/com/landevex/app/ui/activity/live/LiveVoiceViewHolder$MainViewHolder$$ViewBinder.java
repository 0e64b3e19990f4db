/*
 * Binds the main page holder's fields to the views in that page's layout: host header, income and
 * audience list, comment area, system tip row, join banner and page arrows. It also wires the two
 * arrow images to click methods on the holder. bind creates an InnerUnbinder. Its constructor
 * assigns each field and sets a debouncing click listener on each arrow, keeping those two views
 * in fields of its own. Its unbind nulls the target's fields, detaches both listeners through the
 * kept views, and throws if called twice.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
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
import com.landevex.app.ui.view.custom.CircleVolumeBar;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.FrameImageView;

public class LiveVoiceViewHolder$MainViewHolder$$ViewBinder<T extends LiveVoiceViewHolder.MainViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveVoiceViewHolder.MainViewHolder> implements Unbinder {
    protected T target;

    /**
     * Keeps the left arrow view after the target's field has been nulled, so unbind can still
     * remove its listener.
     */
    private View view2131690849;

    /**
     * Keeps the right arrow view for the same listener removal in unbind.
     */
    private View view2131690850;

    /**
     * target is final because the anonymous click listeners capture it. They keep calling into it
     * until unbind replaces them with null.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs both a field assignment and a click listener, so the view
      // is looked up only once.
      View view;
      target.vgTopContainer = finder.findRequiredViewAsType(source, R.id.vg_top_container, "field 'vgTopContainer'", ViewGroup.class);
      target.vgHeadContainer = finder.findRequiredViewAsType(source, R.id.vg_head_container, "field 'vgHeadContainer'", ViewGroup.class);
      target.ivHostAvatar = finder.findRequiredViewAsType(source, R.id.iv_host_avatar, "field 'ivHostAvatar'", CircularWebImageView.class);
      target.viewPostNew = finder.findRequiredView(source, R.id.v_post_new, "field 'viewPostNew'");
      target.cvbHostVolume = finder.findRequiredViewAsType(source, R.id.cvb_host_volume, "field 'cvbHostVolume'", CircleVolumeBar.class);
      target.ivMicClosed = finder.findRequiredViewAsType(source, R.id.iv_mic_closed, "field 'ivMicClosed'", ImageView.class);
      target.tvHostName = finder.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
      target.btnHostFollow = finder.findRequiredViewAsType(source, R.id.btn_host_follow, "field 'btnHostFollow'", Button.class);
      target.vgUserInfoContainer = finder.findRequiredViewAsType(source, R.id.vg_user_info_container, "field 'vgUserInfoContainer'", ViewGroup.class);
      target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
      target.rvAudienceList = finder.findRequiredViewAsType(source, R.id.rv_audience_list, "field 'rvAudienceList'", RecyclerView.class);
      target.tvAudienceCount = finder.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
      target.vgCpTaskContainer = finder.findRequiredViewAsType(source, R.id.vg_cp_task_container, "field 'vgCpTaskContainer'", ViewGroup.class);
      target.tvTaskTitle = finder.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
      target.vgCommentWrap = finder.findRequiredViewAsType(source, R.id.vg_comment_wrap, "field 'vgCommentWrap'", ViewGroup.class);
      target.vgSystemTipsWrap = finder.findRequiredViewAsType(source, R.id.vg_system_tips_wrap, "field 'vgSystemTipsWrap'", ViewGroup.class);
      // The join animation view must be the app's FrameImageView, which frame animations are later
      // played on.
      target.imageViewJoin = finder.findRequiredViewAsType(source, R.id.iv_join, "field 'imageViewJoin'", FrameImageView.class);
      target.tvSystemTips = finder.findRequiredViewAsType(source, R.id.tv_system_tips, "field 'tvSystemTips'", TextView.class);
      target.ivCommentExpand = finder.findRequiredViewAsType(source, R.id.iv_comment_expand, "field 'ivCommentExpand'", ImageView.class);
      target.rvCommentList = finder.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
      target.vgJoin = finder.findRequiredViewAsType(source, R.id.fl_join, "field 'vgJoin'", ViewGroup.class);
      target.tvJoinNickName = finder.findRequiredViewAsType(source, R.id.tv_join_nickname, "field 'tvJoinNickName'", TextView.class);
      target.tvStartLive = finder.findRequiredViewAsType(source, R.id.tv_start_live, "field 'tvStartLive'", TextView.class);
      // The description names both the field and the click method, so a missing view reports both
      // uses in the exception message.
      view = finder.findRequiredView(source, R.id.iv_left_page_tips, "field 'ivLeftPageTips' and method 'onClickLeftPageTips'");
      // castView checks the view that was already found against the field's type, instead of doing
      // a second lookup by id.
      target.ivLeftPageTips = finder.castView(view, R.id.iv_left_page_tips, "field 'ivLeftPageTips'");
      view2131690849 = view;
      // DebouncingOnClickListener ignores clicks on any debounced view until a re-enable step
      // posted to the main loop has run. A fast double tap therefore reaches onClickLeftPageTips
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLeftPageTips();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_right_page_tips, "field 'ivRightPageTips' and method 'onClickRightPageTips'");
      target.ivRightPageTips = finder.castView(view, R.id.iv_right_page_tips, "field 'ivRightPageTips'");
      view2131690850 = view;
      // The right arrow gets the same debounced wiring and forwards to onClickRightPageTips.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRightPageTips();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vgTopContainer = null;
      target.vgHeadContainer = null;
      target.ivHostAvatar = null;
      target.viewPostNew = null;
      target.cvbHostVolume = null;
      target.ivMicClosed = null;
      target.tvHostName = null;
      target.btnHostFollow = null;
      target.vgUserInfoContainer = null;
      target.tvIncome = null;
      target.rvAudienceList = null;
      target.tvAudienceCount = null;
      target.vgCpTaskContainer = null;
      target.tvTaskTitle = null;
      target.vgCommentWrap = null;
      target.vgSystemTipsWrap = null;
      target.imageViewJoin = null;
      target.tvSystemTips = null;
      target.ivCommentExpand = null;
      target.rvCommentList = null;
      target.vgJoin = null;
      target.tvJoinNickName = null;
      target.tvStartLive = null;
      target.ivLeftPageTips = null;
      target.ivRightPageTips = null;

      // The listeners are removed through the kept views because the target's arrow fields were
      // nulled just above. Without this, each arrow's listener would still hold the target.
      view2131690849.setOnClickListener(null);
      view2131690849 = null;
      view2131690850.setOnClickListener(null);
      view2131690850 = null;

      this.target = null;
    }
  }
}
