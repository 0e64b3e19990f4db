/*
 * Binds MySaleQrCodeActivity's seven view fields and its share-row click through ButterKnife. bind
 * returns an InnerUnbinder. Its constructor runs the base binding, then finds each required view
 * by id into the activity's fields. It attaches a debounced listener that calls share(). unbind
 * clears those fields and detaches the listener.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MySaleQrCodeActivity$$ViewBinder<T extends MySaleQrCodeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MySaleQrCodeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener from the share row.
     */
    private View shareClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base class binds its views first. Each lookup below throws if its id is missing or has
      // the wrong type.
      super(target, finder, source);
      target.imageViewAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageViewAvatar'", ImageView.class);
      target.imageViewQrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'imageViewQrcode'", ImageView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.viewGroupContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'viewGroupContent'", ViewGroup.class);
      target.textViewDno = finder.findRequiredViewAsType(source, R.id.tv_dno, "field 'textViewDno'", TextView.class);
      target.scrollViewContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollViewContent'", ScrollView.class);
      target.textViewReward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'textViewReward'", TextView.class);
      View view;
      // The share row has no field, only a click handler, so the view is held here for unbind.
      view = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
      shareClickView = view;
      // The debouncing listener ignores a second tap that arrives before the first has been
      // handled, so the share popup is not opened twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.share();
        }
      });
    }

    @Override
    public void unbind() {
      // A local reference lets the fields below be cleared on the same activity whatever
      // super.unbind() does with this.target.
      T target = this.target;
      super.unbind();

      target.imageViewAvatar = null;
      target.imageViewQrcode = null;
      target.textViewTitle = null;
      target.viewGroupContent = null;
      target.textViewDno = null;
      target.scrollViewContent = null;
      target.textViewReward = null;

      // Removing the listener releases the anonymous class that captures the activity.
      shareClickView.setOnClickListener(null);
      shareClickView = null;
    }
  }
}
