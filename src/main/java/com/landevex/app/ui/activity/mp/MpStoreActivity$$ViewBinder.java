/*
 * Binds MpStoreActivity's own views on top of the bindings its base binder already sets up. It
 * looks up the count text and the item grid by ID, and wires a debounced click on the tips text to
 * onClickMpTips. unbind lets the base clear its bindings first. It then nulls the activity's two
 * fields and removes the tips listener, so the view no longer calls back into the activity.
 */
package com.landevex.app.ui.activity.mp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MpStoreActivity$$ViewBinder<T extends MpStoreActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MpStoreActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener, because the tips view has no field on the
     * activity.
     */
    private View tvMpTipsView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.tvMpCount = finder.findRequiredViewAsType(source, R.id.tv_mp_count, "field 'tvMpCount'", TextView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_mp_tips, "method 'onClickMpTips'");
      tvMpTipsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickMpTips();
        }
      });
    }

    @Override public void unbind() {
      MpStoreActivity target = (MpStoreActivity) this.target;
      super.unbind();
      target.tvMpCount = null;
      target.rvItemList = null;

      tvMpTipsView.setOnClickListener(null);
      tvMpTipsView = null;
    }
  }
}
