/*
 * Binds FollowActivity's list and title views onto its fields after the parent binder has bound
 * its own views, and sets those fields back to null on unbind. The activity can therefore use them
 * only between bind and unbind.
 */
package com.landevex.app.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FollowActivity$$ViewBinder<T extends FollowActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FollowActivity>
      extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType fails if the view is missing or has another type, and the string
      // names the field in that failure.
      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
      FollowActivity target = (FollowActivity) this.target;
      super.unbind();

      // Fields are cleared after the parent unbind, so the activity no longer holds the views.
      target.mListView = null;
      target.mTitleView = null;
    }
  }
}
