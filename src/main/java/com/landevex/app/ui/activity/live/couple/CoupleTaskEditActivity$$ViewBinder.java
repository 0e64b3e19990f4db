/*
 * Binds the task edit screen's views to the fields of a CoupleTaskEditActivity and wires its two
 * click handlers, on top of what the base toolbar binder already binds. bind() returns an
 * InnerUnbinder whose constructor first runs the base binder's lookups. It then finds each
 * required view in source, casts it and stores it on the target. The two clickable views are also
 * kept in fields, so that unbind() can later clear the target's view fields and detach the
 * listeners it attached.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;

public class CoupleTaskEditActivity$$ViewBinder<T extends com.landevex.app.ui.activity.live.couple.CoupleTaskEditActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * The caller keeps the returned unbinder and calls unbind() on it once the activity's views are
   * no longer in use.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CoupleTaskEditActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.couple.CoupleTaskEditActivity> extends com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689751;

    private View view2131689693;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // Each required lookup fails when the id is absent from source, and the quoted description
      // names the field in that error.
      target.editTextTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'editTextTitle'", EditText.class);
      target.editTextContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
      // One view serves both as the textViewNotifyTime field and as the click target for
      // onClickNotifyTime(), so it is looked up once and then cast.
      view = finder.findRequiredView(source, R.id.tv_notify_time, "field 'textViewNotifyTime' and method 'onClickNotifyTime'");
      target.textViewNotifyTime = finder.castView(view, R.id.tv_notify_time, "field 'textViewNotifyTime'");
      view2131689751 = view;
      // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
      // open the time picker twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNotifyTime();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_day, "field 'textViewDay' and method 'onClickDay'");
      target.textViewDay = finder.castView(view, R.id.tv_day, "field 'textViewDay'");
      view2131689693 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDay();
        }
      });
      target.buttonDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'buttonDelete'", Button.class);
      target.vgMain = finder.findRequiredViewAsType(source, R.id.main, "field 'vgMain'", ViewGroup.class);
      target.recyclerViewTaskTypeList = finder.findRequiredViewAsType(source, R.id.rv_task_type_list, "field 'recyclerViewTaskTypeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Copies target to a local before the base unbind runs, so the fields below can still be
      // cleared through it afterwards.
      T target = this.target;
      super.unbind();

      target.editTextTitle = null;
      target.editTextContent = null;
      target.textViewNotifyTime = null;
      target.textViewDay = null;
      target.buttonDelete = null;
      target.vgMain = null;
      target.recyclerViewTaskTypeList = null;

      // Removing the listeners stops these views from keeping the activity reachable through the
      // anonymous click listeners after unbinding.
      view2131689751.setOnClickListener(null);
      view2131689751 = null;
      view2131689693.setOnClickListener(null);
      view2131689693 = null;
    }
  }
}
