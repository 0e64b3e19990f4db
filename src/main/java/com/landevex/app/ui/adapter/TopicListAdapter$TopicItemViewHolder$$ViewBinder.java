/*
 * Binds the topic list item holder's three view fields by id from the source view and clears them
 * again on unbind. Each lookup is required and typed, so a missing or differently typed view fails
 * during binding rather than later. The unbinder keeps the target until unbind. Unbind nulls every
 * field and then the target itself, so a second unbind throws IllegalStateException.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class TopicListAdapter$TopicItemViewHolder$$ViewBinder<T extends TopicListAdapter.TopicItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicListAdapter.TopicItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textViewTopicContent = finder.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'textViewTopicContent'", TextView.class);
      target.imageViewTopicOperation = finder.findRequiredViewAsType(source, R.id.iv_topic_operation, "field 'imageViewTopicOperation'", ImageView.class);
      target.viewGroupTopicOperation = finder.findRequiredViewAsType(source, R.id.rl_topic_operation, "field 'viewGroupTopicOperation'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTopicContent = null;
      target.imageViewTopicOperation = null;
      target.viewGroupTopicOperation = null;

      this.target = null;
    }
  }
}
