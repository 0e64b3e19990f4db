/*
 * Connects a UserPageStoryView to the children of its layout. bind hands the work to an
 * InnerUnbinder. Its constructor looks up each required child by id from the source, stores it in
 * the target's package-private fields, and attaches click listeners that pass taps on the "more"
 * and "add" views to the target's onClickMore and onClickAdd. The unbinder keeps the target and
 * both clickable views so that unbind can null the fields and detach the listeners. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.landevex.app.ui.view.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class UserPageStoryView$$ViewBinder<T extends UserPageStoryView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserPageStoryView> implements Unbinder {
    protected T target;

    private View moreStoryClickView;

    private View addClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView and findRequiredViewAsType fail when the id is absent from the source, or
      // when the view is not of the requested type.
      target.mListView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
      target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
      View view;
      // This one view serves as both the mMoreView field and the click source. It is also kept in
      // moreStoryClickView so unbind can still reach it after the target's field is nulled.
      view = finder.findRequiredView(source, R.id.more_story, "field 'mMoreView' and method 'onClickMore'");
      target.mMoreView = finder.castView(view, R.id.more_story, "field 'mMoreView'");
      moreStoryClickView = view;
      // The debouncing listener collapses rapid repeated taps, so a double tap calls onClickMore
      // once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickMore();
        }
      });
      target.mAddDescView = finder.findRequiredViewAsType(source, R.id.add_desc, "field 'mAddDescView'", TextView.class);
      view = finder.findRequiredView(source, R.id.add, "field 'mAddView' and method 'onClickAdd'");
      target.mAddView = view;
      addClickView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickAdd();
        }
      });
      target.mPostHeaderView = finder.findRequiredViewAsType(source, R.id.post_header, "field 'mPostHeaderView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, which is how a second unbind is
      // detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mEmptyView = null;
      target.mMoreView = null;
      target.mAddDescView = null;
      target.mAddView = null;
      target.mPostHeaderView = null;

      // Detaching the listeners releases the anonymous listeners, which hold a reference to the
      // target.
      moreStoryClickView.setOnClickListener(null);
      moreStoryClickView = null;
      addClickView.setOnClickListener(null);
      addClickView = null;

      this.target = null;
    }
  }
}
