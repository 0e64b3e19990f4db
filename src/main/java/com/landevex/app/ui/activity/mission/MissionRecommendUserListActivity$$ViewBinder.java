/*
 * Binds the recommended-user screen's list and invite-all button to the activity's fields and
 * routes clicks on the button to onClickInviteAll. The button view is also kept in view2131689888
 * so unbind can remove its listener after the superclass unbind and the field nulling.
 */
package com.landevex.app.ui.activity.mission;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MissionRecommendUserListActivity$$ViewBinder<T extends MissionRecommendUserListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MissionRecommendUserListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the button view between bind and unbind; unbind sets it back to null.
     */
    private View view2131689888;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_invite_all, "field 'tvInviteAll' and method 'onClickInviteAll'");
      target.tvInviteAll = (TextView) finder.castView(view, R.id.tv_invite_all, "field 'tvInviteAll'");
      view2131689888 = view;
      // DebouncingOnClickListener ignores a second click that arrives before the first has been
      // handled, so a quick double tap calls onClickInviteAll once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickInviteAll();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.tvInviteAll = null;

      // Detaching the listener stops later clicks from reaching the activity once it is unbound.
      view2131689888.setOnClickListener(null);
      view2131689888 = null;
    }
  }
}
