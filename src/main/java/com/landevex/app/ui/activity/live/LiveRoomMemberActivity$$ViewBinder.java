/*
 * Wires the member activity's views: bind lets the toolbar base binder bind its views first, then
 * looks up rv_item_list as a RecyclerView. unbind runs the base unbind and then clears rvItemList.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LiveRoomMemberActivity$$ViewBinder<T extends LiveRoomMemberActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveRoomMemberActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required lookup: ButterKnife throws if the layout has no view with this id.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.rvItemList = null;
    }
  }
}
