/*
 * Binds the five views of the comment screen into the matching fields of a PostCommentActivity,
 * and clears those fields again on unbind. The base binder runs first, so its own views are bound
 * before these and released before these fields are nulled. Each view is looked up by resource id
 * with a required, typed lookup, and the quoted field name identifies the view when that lookup
 * fails.
 */
package com.landevex.app.ui.activity.channel;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PostCommentActivity$$ViewBinder<T extends PostCommentActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target, so a later unbind() can null the same fields it set
    // here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostCommentActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.editTextContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
      target.textViewContentLimit = finder.findRequiredViewAsType(source, R.id.tv_content_limit, "field 'textViewContentLimit'", TextView.class);
      target.textViewGiftPrice = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'textViewGiftPrice'", TextView.class);
      target.spinnerGiftCount = finder.findRequiredViewAsType(source, R.id.sp_gift_count, "field 'spinnerGiftCount'", Spinner.class);
      target.viewGroupGift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'viewGroupGift'", ViewGroup.class);
    }

    @Override public void unbind() {
      // The activity is read into a local before super.unbind(), so the nulling below still has a
      // reference whatever the base unbind does with the stored target.
      PostCommentActivity target = (PostCommentActivity) this.target;
      super.unbind();

      // Dropping the references stops the activity from holding views once binding ends.
      target.editTextContent = null;
      target.textViewContentLimit = null;
      target.textViewGiftPrice = null;
      target.spinnerGiftCount = null;
      target.viewGroupGift = null;
    }
  }
}
