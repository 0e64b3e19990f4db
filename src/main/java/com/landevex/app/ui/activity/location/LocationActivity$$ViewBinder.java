/*
 * Looks up the location screen's list view and stores it on the activity after the base binder has
 * bound its own views, then nulls it again on unbind. R.id.list is required, so binding fails if
 * the layout lacks it.
 */
package com.landevex.app.ui.activity.location;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LocationActivity$$ViewBinder<T extends LocationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LocationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    }

    @Override public void unbind() {
      // Kept in a local before super.unbind() so the field below is still cleared through it.
      T target = this.target;

      super.unbind();

      target.mListView = null;
    }
  }
}
