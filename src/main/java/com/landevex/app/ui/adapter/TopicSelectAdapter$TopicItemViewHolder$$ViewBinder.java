/*
 * Binds the selectable topic holder's text, icon and operation group fields by id from the source
 * view. The lookups are required and typed, so they fail at bind time if a view is missing or of
 * another type. Unbind nulls the three fields and the stored target, so any later unbind throws
 * IllegalStateException.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class TopicSelectAdapter$TopicItemViewHolder$$ViewBinder<T extends TopicSelectAdapter.TopicItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicSelectAdapter.TopicItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textViewTopicContent = finder.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'textViewTopicContent'", TextView.class);
      target.imageViewTopicOperation = finder.findRequiredViewAsType(source, R.id.iv_topic_operation, "field 'imageViewTopicOperation'", ImageView.class);
      // The operation group is where TopicItemViewHolder.updateView attaches the click that moves
      // a topic between sections.
      target.viewGroupTopicOperation = finder.findRequiredViewAsType(source, R.id.rl_topic_operation, "field 'viewGroupTopicOperation'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTopicContent = null;
      target.imageViewTopicOperation = null;
      target.viewGroupTopicOperation = null;

      this.target = null;
    }
  }
}
