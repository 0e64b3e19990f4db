/*
 * Binds the views of ChatFinishView to its fields and wires the close button to its close method.
 * bind builds an InnerUnbinder, whose constructor does every lookup at once through the Finder.
 * unbind later undoes this by nulling the fields and detaching the click listener.
 */
package com.landevex.app.ui.view.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class ChatFinishView$$ViewBinder<T extends com.landevex.app.ui.view.custom.ChatFinishView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder owns the bindings; its unbind clears them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.view.custom.ChatFinishView> implements Unbinder {
    protected T target;

    private View viewChatFinishClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is of
      // another type. The quoted text names the field in that error.
      target.ivChatEndAvatar = finder.findRequiredViewAsType(source, R.id.iv_chat_finish_avatar, "field 'ivChatEndAvatar'", CircularWebImageView.class);
      target.textViewNickName = finder.findRequiredViewAsType(source, R.id.tv_chat_finish_nickname, "field 'textViewNickName'", TextView.class);
      target.textViewLength = finder.findRequiredViewAsType(source, R.id.tv_chat_time_length, "field 'textViewLength'", TextView.class);
      target.textViewMoneyDesc = finder.findRequiredViewAsType(source, R.id.tv_chat_money_desc, "field 'textViewMoneyDesc'", TextView.class);
      target.textViewMoneyNum = finder.findRequiredViewAsType(source, R.id.tv_chat_money_num, "field 'textViewMoneyNum'", TextView.class);
      target.textViewMoneyUnit = finder.findRequiredViewAsType(source, R.id.tv_chat_money_unit, "field 'textViewMoneyUnit'", TextView.class);
      target.recyclerViewIncome = finder.findRequiredViewAsType(source, R.id.rv_income_list, "field 'recyclerViewIncome'", RecyclerView.class);
      // The button is kept in a field so unbind can remove its listener later.
      viewChatFinishClose = finder.findRequiredView(source, R.id.btn_chat_finish_close, "method 'close'");
      // DebouncingOnClickListener drops repeated rapid clicks, so close is not fired several times
      // by a double tap.
      viewChatFinishClose.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.close();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivChatEndAvatar = null;
      target.textViewNickName = null;
      target.textViewLength = null;
      target.textViewMoneyDesc = null;
      target.textViewMoneyNum = null;
      target.textViewMoneyUnit = null;
      target.recyclerViewIncome = null;

      // Detaching the listener stops the button from keeping a reference to the target after
      // unbinding.
      viewChatFinishClose.setOnClickListener(null);
      viewChatFinishClose = null;

      this.target = null;
    }
  }
}
