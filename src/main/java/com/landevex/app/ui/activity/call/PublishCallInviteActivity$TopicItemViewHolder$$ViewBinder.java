/*
 * Binds the three views of one topic list row into a TopicItemViewHolder and clears them again on
 * unbind. It runs from ButterKnife.bind(this, rootView) in the holder's constructor, and the
 * unbinder holds the target until unbind nulls the fields and then the target itself.
 */
package com.landevex.app.ui.activity.call;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PublishCallInviteActivity$TopicItemViewHolder$$ViewBinder<T extends com.landevex.app.ui.activity.call.PublishCallInviteActivity.TopicItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.call.PublishCallInviteActivity.TopicItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textViewTopicContent = finder.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'textViewTopicContent'", TextView.class);
      target.viewGroupTopicOperation = finder.findRequiredViewAsType(source, R.id.rl_topic_operation, "field 'viewGroupTopicOperation'", ViewGroup.class);
      target.viewSeparator = finder.findRequiredView(source, R.id.view_separator, "field 'viewSeparator'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTopicContent = null;
      target.viewGroupTopicOperation = null;
      target.viewSeparator = null;

      // Nulling the target is what the check above uses to detect a repeat unbind.
      this.target = null;
    }
  }
}
