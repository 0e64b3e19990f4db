/*
 * Connects PostDetailActivity's annotated view fields to its inflated layout in the ButterKnife
 * pattern. bind returns an InnerUnbinder whose constructor first lets the parent binder do its
 * lookups and then fills this activity's four fields; its unbind releases them again.
 */
package com.landevex.app.ui.activity;

import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PostDetailActivity$$ViewBinder<T extends com.landevex.app.ui.activity.PostDetailActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.PostDetailActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required, so a layout without one of these ids fails here at bind time
      // instead of leaving a null field; the quoted field name only appears in that failure
      // message.
      target.vgMain = finder.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", ViewGroup.class);
      target.superRecyclerView = finder.findRequiredViewAsType(source, R.id.post_list, "field 'superRecyclerView'", SuperRecyclerView.class);
      target.viewGroupMessage = finder.findRequiredViewAsType(source, R.id.rl_message, "field 'viewGroupMessage'", ViewGroup.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      // The four fields are cleared after the parent's unbind so the activity stops holding views
      // from the discarded layout.
      target.vgMain = null;
      target.superRecyclerView = null;
      target.viewGroupMessage = null;
      target.btnSend = null;
    }
  }
}
