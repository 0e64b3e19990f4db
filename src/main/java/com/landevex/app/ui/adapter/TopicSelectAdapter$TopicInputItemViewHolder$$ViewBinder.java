/*
 * Binds the topic input holder's four view fields by id from the source view. Each is a required
 * lookup of the expected type, so a missing or mistyped view fails at bind time. Unbind nulls all
 * four fields and then the stored target. Calling unbind again finds the target null and throws
 * IllegalStateException instead of clearing twice.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class TopicSelectAdapter$TopicInputItemViewHolder$$ViewBinder<T extends TopicSelectAdapter.TopicInputItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicSelectAdapter.TopicInputItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.editTextTopicContent = finder.findRequiredViewAsType(source, R.id.et_topic_content, "field 'editTextTopicContent'", EditText.class);
      target.imageViewTopicOperation = finder.findRequiredViewAsType(source, R.id.iv_topic_operation, "field 'imageViewTopicOperation'", ImageView.class);
      target.viewGroupEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'viewGroupEmpty'", ViewGroup.class);
      // The operation group is the view whose click listener the input holder sets in updateView.
      target.viewGroupTopicOperation = finder.findRequiredViewAsType(source, R.id.rl_topic_operation, "field 'viewGroupTopicOperation'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editTextTopicContent = null;
      target.imageViewTopicOperation = null;
      target.viewGroupEmpty = null;
      target.viewGroupTopicOperation = null;

      this.target = null;
    }
  }
}
