/*
 * Binds the publish-call-invite screen's views into the activity's fields and wires three click
 * handlers, on top of what the base toolbar activity binder binds. bind creates an InnerUnbinder
 * whose constructor does every lookup at once, and its unbind reverses that work by nulling each
 * field and detaching the listeners it attached. The unbinder keeps the three clickable views
 * itself, so it can still clear their listeners after the activity's fields are nulled.
 */
package com.landevex.app.ui.activity.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.view.NoScrollListView;

public class PublishCallInviteActivity$$ViewBinder<T extends com.landevex.app.ui.activity.call.PublishCallInviteActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this) in the activity, so all views must exist in the content
   * view set just before.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.call.PublishCallInviteActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can remove the edit-topic click listener; the next two fields hold the record
     * button and the cancel link for the same reason.
     */
    private View view2131689952;

    private View view2131689741;

    private View view2131689949;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Runs the base class bindings first, so inherited fields are set before this class's own.
      super(target, finder, source);

      View view;
      // Each required lookup fails with the quoted description if the layout lacks that id, so the
      // layout must contain every view listed here.
      target.textViewTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'textViewTip'", TextView.class);
      target.spinnerPrice = finder.findRequiredViewAsType(source, R.id.sp_price, "field 'spinnerPrice'", Spinner.class);
      target.textViewPriceDesc = finder.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'textViewPriceDesc'", TextView.class);
      target.listViewTopic = finder.findRequiredViewAsType(source, R.id.lv_topic, "field 'listViewTopic'", NoScrollListView.class);
      target.buttonPublish = finder.findRequiredViewAsType(source, R.id.btn_publish, "field 'buttonPublish'", Button.class);
      view = finder.findRequiredView(source, R.id.tv_edit_topic, "field 'textViewEditTopic' and method 'editTopic'");
      target.textViewEditTopic = (TextView) finder.castView(view, R.id.tv_edit_topic, "field 'textViewEditTopic'");
      view2131689952 = view;
      // The debouncing listener ignores clicks that arrive before its post-click reset runs, which
      // limits rapid repeat calls into editTopic.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.editTopic();
        }
      });
      target.viewGroupRecord = finder.findRequiredViewAsType(source, R.id.rl_record, "field 'viewGroupRecord'", ViewGroup.class);
      target.viewSeparatorRecord = finder.findRequiredView(source, R.id.view_separator_record, "field 'viewSeparatorRecord'");
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.send_audio_title, "field 'textViewTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.send_audio_button, "field 'imageViewRecord' and method 'doRecord'");
      target.imageViewRecord = (ImageView) finder.castView(view, R.id.send_audio_button, "field 'imageViewRecord'");
      view2131689741 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecord();
        }
      });
      view = finder.findRequiredView(source, R.id.cancel_record, "field 'textViewCancelRecord' and method 'doCancelRecord'");
      target.textViewCancelRecord = (TextView) finder.castView(view, R.id.cancel_record, "field 'textViewCancelRecord'");
      view2131689949 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancelRecord();
        }
      });
    }

    @Override public void unbind() {
      // Captured before super.unbind() so the fields below are cleared through this local
      // reference whatever the base unbind does to this.target.
      T target = this.target;
      super.unbind();

      target.textViewTip = null;
      target.spinnerPrice = null;
      target.textViewPriceDesc = null;
      target.listViewTopic = null;
      target.buttonPublish = null;
      target.textViewEditTopic = null;
      target.viewGroupRecord = null;
      target.viewSeparatorRecord = null;
      target.textViewTitle = null;
      target.imageViewRecord = null;
      target.textViewCancelRecord = null;

      // Detaching the listeners drops the anonymous classes' references to the activity along with
      // the stored views.
      view2131689952.setOnClickListener(null);
      view2131689952 = null;
      view2131689741.setOnClickListener(null);
      view2131689741 = null;
      view2131689949.setOnClickListener(null);
      view2131689949 = null;
    }
  }
}
