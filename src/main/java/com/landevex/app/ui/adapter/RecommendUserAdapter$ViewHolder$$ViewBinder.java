/*
 * Looks up four views of a RecommendUserAdapter.ViewHolder by id and later clears them, in
 * ButterKnife's ViewBinder form. bind creates an InnerUnbinder whose constructor does the lookups,
 * and unbind sets those fields and the unbinder's own reference back to null.
 */
package com.landevex.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class RecommendUserAdapter$ViewHolder$$ViewBinder<T extends RecommendUserAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }


    protected static class InnerUnbinder<T extends RecommendUserAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when a view is missing or has the wrong type. The
            // string names the field in that error.
            target.vgTopicWrap = finder.findRequiredViewAsType(source, R.id.vg_topic_wrap, "field 'vgTopicWrap'", ViewGroup.class);
            target.tvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
            target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
            target.rvUserList = finder.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.vgTopicWrap = null;
            target.tvTopic = null;
            target.tvCount = null;
            target.rvUserList = null;

            this.target = null;
        }
    }
}
