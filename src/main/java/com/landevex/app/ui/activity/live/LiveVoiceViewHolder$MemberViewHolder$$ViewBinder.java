/*
 * Binds the member page holder's fields to views in that page's layout, and clears them again. The
 * fields are the admin icon, room title and notice, member list, pull-to-refresh wrapper, post
 * list and publish button. bind creates an InnerUnbinder. Its constructor looks up and type-checks
 * each id within source, throwing with the field name if one is missing or has the wrong type. Its
 * unbind nulls each field and then its stored target, and throws on a second call.
 */
package com.landevex.app.ui.activity.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveVoiceViewHolder$MemberViewHolder$$ViewBinder<T extends LiveVoiceViewHolder.MemberViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveVoiceViewHolder.MemberViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivMemberAdmin = finder.findRequiredViewAsType(source, R.id.iv_member_admin, "field 'ivMemberAdmin'", ImageView.class);
      target.tvMemberRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_member_room_title, "field 'tvMemberRoomTitle'", TextView.class);
      target.tvRoomNotice = finder.findRequiredViewAsType(source, R.id.tv_room_notice, "field 'tvRoomNotice'", TextView.class);
      target.rvMemberList = finder.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rvMemberList'", RecyclerView.class);
      // The refresh wrapper must be the support-library SwipeRefreshLayout. The holder attaches
      // its refresh listener right after binding, so this field must be set first.
      target.srlPostListRefresh = finder.findRequiredViewAsType(source, R.id.srl_post_list_refresh, "field 'srlPostListRefresh'", SwipeRefreshLayout.class);
      target.rvPostList = finder.findRequiredViewAsType(source, R.id.rv_post_list, "field 'rvPostList'", RecyclerView.class);
      target.btnPostPublish = finder.findRequiredViewAsType(source, R.id.btn_post_publish, "field 'btnPostPublish'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivMemberAdmin = null;
      target.tvMemberRoomTitle = null;
      target.tvRoomNotice = null;
      target.rvMemberList = null;
      target.srlPostListRefresh = null;
      target.rvPostList = null;
      target.btnPostPublish = null;

      this.target = null;
    }
  }
}
