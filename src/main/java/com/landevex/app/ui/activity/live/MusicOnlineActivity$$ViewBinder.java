package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;

/**
 * Binds rv_music_list into recyclerView after the base class bindings. The view is required, so
 * binding fails if the layout lacks it.
 */
public class MusicOnlineActivity$$ViewBinder<T extends com.landevex.app.ui.activity.live.MusicOnlineActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.MusicOnlineActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_music_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      // Base bindings are released first. Then recyclerView is cleared so the activity keeps no
      // view reference.
      super.unbind();

      target.recyclerView = null;
    }
  }
}
