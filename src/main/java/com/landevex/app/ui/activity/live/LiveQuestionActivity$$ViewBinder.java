/*
 * Binds LiveQuestionActivity's views and click handlers from a source through the Finder. The
 * index text, question pager and progress bar are looked up as required views of a checked type.
 * The previous and next arrows are stored on the activity and wired to onClickPrev and
 * onClickNext. The close button is wired to onClickClose only. bind returns an InnerUnbinder that
 * keeps the target and every clicked view, so unbind can later detach the listeners and null the
 * fields.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.QuestionViewPager;

public class LiveQuestionActivity$$ViewBinder<T extends LiveQuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A null target marks the bindings as already released.
   */
  protected static class InnerUnbinder<T extends LiveQuestionActivity> implements Unbinder {
    protected T target;

    private View view2131689805;

    private View view2131689807;

    private View view2131689804;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
      target.vpItemList = finder.findRequiredViewAsType(source, R.id.vp_item_list, "field 'vpItemList'", QuestionViewPager.class);
      target.pbCount = finder.findRequiredViewAsType(source, R.id.pb_count, "field 'pbCount'", ProgressBar.class);
      // The arrows use findRequiredView and then castView, because the same View serves both as
      // the field and as the click source. Every click goes through ButterKnife's debouncing
      // listener.
      view = finder.findRequiredView(source, R.id.iv_prev, "field 'ivPrev' and method 'onClickPrev'");
      target.ivPrev = finder.castView(view, R.id.iv_prev, "field 'ivPrev'");
      view2131689805 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPrev();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClickNext'");
      target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
      view2131689807 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickNext();
        }
      });
      // The close button has no field on the activity, so view2131689804 is the only reference
      // unbind has to it.
      view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
      view2131689804 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickClose();
        }
      });
    }

    /**
     * A second call throws IllegalStateException because target is nulled at the end. Removing the
     * listeners stops the views from calling back into the activity.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvIndex = null;
      target.vpItemList = null;
      target.pbCount = null;
      target.ivPrev = null;
      target.ivNext = null;

      view2131689805.setOnClickListener(null);
      view2131689805 = null;
      view2131689807.setOnClickListener(null);
      view2131689807 = null;
      view2131689804.setOnClickListener(null);
      view2131689804 = null;

      this.target = null;
    }
  }
}
