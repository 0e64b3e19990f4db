/*
 * Binds MusicActivity's views: after the base binder runs, it looks up the music RecyclerView and
 * three text views whose clicks call loadMusic, loadMusicOnline and loadMusicLocal on the
 * activity. The three clickable views are kept in fields so unbind can detach their listeners and
 * drop the references along with the list.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MusicActivity$$ViewBinder<T extends MusicActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T>  {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor; the returned object
    // is what later undoes them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MusicActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689894;
    private View view2131689895;
    private View view2131689893;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder sets up the inherited toolbar views before this class adds its own.
      super(target, finder, source);

      View view;
      // The quoted description names the field in the error raised when the layout has no such
      // view.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_music_list, "field 'recyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_load_music_computer, "method 'loadMusic'");
      view2131689894 = view;
      // The debouncing listener filters out a repeated click that arrives before the previous one
      // is handled, so the dialog or screen is not opened twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadMusic();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_load_music_online, "method 'loadMusicOnline'");
      view2131689895 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadMusicOnline();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_load_music_local, "method 'loadMusicLocal'");
      view2131689893 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadMusicLocal();
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind, so the activity's field can still be cleared after
      // the base class has done its part.
      T target = this.target;

      super.unbind();
      target.recyclerView = null;

      // This runs only once per bind, because these fields are nulled here and a second call would
      // dereference null.
      view2131689894.setOnClickListener(null);
      view2131689894 = null;
      view2131689895.setOnClickListener(null);
      view2131689895 = null;
      view2131689893.setOnClickListener(null);
      view2131689893 = null;
    }
  }
}
