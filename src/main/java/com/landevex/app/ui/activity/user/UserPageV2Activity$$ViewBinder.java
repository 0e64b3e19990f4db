/*
 * Connects a UserPageV2Activity to its layout through the ButterKnife ViewBinder interface. bind
 * hands all the work to an InnerUnbinder. Its constructor looks up five required views by resource
 * id and stores them in the activity's fields. It also attaches debounced click listeners that
 * send the chat and publish buttons to the activity's handlers. The unbinder keeps the target and
 * both clickable views so that unbind can null the fields and detach the listeners, and it can do
 * this only once.
 */
package com.landevex.app.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class UserPageV2Activity$$ViewBinder<T extends UserPageV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor, so the returned
    // object is also the only handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserPageV2Activity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can take the click listener off the chat button; the next field does the
     * same for the publish button.
     */
    private View view2131690029;

    private View view2131689954;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.vgMain = finder.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", ViewGroup.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_post_list, "field 'rvItemList'", RecyclerView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      // findRequiredView fails with this description if the id is absent, so the layout must
      // contain btn_chat. The one found view then serves both the field cast and the click
      // listener.
      view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClickPrivateChat'");
      target.btnChat = finder.castView(view, R.id.btn_chat, "field 'btnChat'");
      view2131690029 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPrivateChat();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClickPublish'");
      target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
      view2131689954 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPublish();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After a first unbind, target is null, so a second call throws instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vgMain = null;
      target.rvItemList = null;
      target.toolbar = null;
      target.btnChat = null;
      target.btnPublish = null;

      view2131690029.setOnClickListener(null);
      view2131690029 = null;
      view2131689954.setOnClickListener(null);
      view2131689954 = null;

      this.target = null;
    }
  }
}
