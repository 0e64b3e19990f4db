/*
 * Binds ChatSettingActivity's option list and description label after the base toolbar fields.
 * unbind() lets the base release first, then nulls both fields through a target reference taken
 * before that call.
 */
package com.landevex.app.ui.activity.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ChatSettingActivity$$ViewBinder<T extends ChatSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ChatSettingActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup fails with the quoted field description if the layout lacks the id, so both
      // views must be present in the layout.
      target.listViewSetting = finder.findRequiredViewAsType(source, R.id.lv_chat_setting, "field 'listViewSetting'", ListView.class);
      target.textViewDesc = finder.findRequiredViewAsType(source, R.id.tv_chat_setting, "field 'textViewDesc'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.listViewSetting = null;
      target.textViewDesc = null;
    }
  }
}
