/*
 * Butter Knife binding for TopicUsersActivity. bind creates an InnerUnbinder whose constructor
 * first runs the base toolbar activity's bindings, then finds the grid list and topic label by id
 * and assigns them to the activity's fields. unbind releases the base bindings and then nulls both
 * fields.
 */
package com.landevex.app.ui.activity.square;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TopicUsersActivity$$ViewBinder<T extends TopicUsersActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TopicUsersActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicUsersActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.tvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      // The target was read into a local first, so the fields below can still be cleared whatever
      // the base unbind does to this.target.
      super.unbind();

      target.rvItemList = null;
      target.tvTopic = null;
    }
  }
}
