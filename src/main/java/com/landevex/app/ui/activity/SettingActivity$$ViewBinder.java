/*
 * Binds SettingActivity's views and click handlers. bind creates an InnerUnbinder, whose
 * constructor first lets the base binder bind its own views, then looks up each id in source
 * through the Finder. Found views go either into the activity's fields or into this unbinder, and
 * each click is forwarded to an activity method. unbind undoes this and relies on the constructor
 * having set every stored view.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These five fields keep each clickable view only so that unbind can detach its listener.
     */
    private View viewLogout;

    private View viewClearCache;

    private View viewAbout;

    private View viewBlackList;

    private View viewBindBank;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // A required lookup fails when the id is absent from source, and the text names the binding
      // in that error.
      target.tvAppCacheSize = finder.findRequiredViewAsType(source, R.id.tv_appCacheSize, "field 'tvAppCacheSize'", TextView.class);
      target.tvAboutDebug = finder.findRequiredViewAsType(source, R.id.tv_about_debug, "field 'tvAboutDebug'", TextView.class);
      // The logout button is both a field and a click target. It is looked up once as a plain
      // View, cast to TextView for mLogoutView, and kept untyped for unbind.
      view = finder.findRequiredView(source, R.id.btn_logout, "field 'mLogoutView' and method 'onClickLogout'");
      target.mLogoutView = finder.castView(view, R.id.btn_logout, "field 'mLogoutView'");
      viewLogout = view;
      // Debouncing ignores a second tap in quick succession, so a double tap does not open two
      // logout dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLogout();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'cleanCache'");
      viewClearCache = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cleanCache();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_about, "method 'gotoAbout'");
      viewAbout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAbout();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_black_list, "method 'gotoBlackList'");
      viewBlackList = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoBlackList();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_bind_bank, "method 'gotoBankAccount'");
      viewBindBank = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoBankAccount();
        }
      });
    }

    @Override
    public void unbind() {
      SettingActivity target = (SettingActivity) this.target;

      super.unbind();

      target.tvAppCacheSize = null;
      target.tvAboutDebug = null;
      target.mLogoutView = null;

      // Each stored view is dereferenced and then nulled, so unbind can run only once per
      // InnerUnbinder; a second call would throw NullPointerException.
      viewLogout.setOnClickListener(null);
      viewLogout = null;
      viewClearCache.setOnClickListener(null);
      viewClearCache = null;
      viewAbout.setOnClickListener(null);
      viewAbout = null;
      viewBlackList.setOnClickListener(null);
      viewBlackList = null;
      viewBindBank.setOnClickListener(null);
      viewBindBank = null;
    }
  }
}
