/*
 * Binds the activity's view fields and its two click handlers to views in the layout, after the
 * parent binder has bound its own views. bind() returns an InnerUnbinder, and its constructor does
 * all the lookups and listener setup. Its unbind() reverses that work: it nulls the target's
 * fields and detaches the listeners so the views stop calling back into the activity. Every lookup
 * is a required find, so a missing id stops binding with an error that includes the description
 * string passed in.
 */
package com.landevex.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ViewPostActivity$$ViewBinder<T extends ViewPostActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the two clickable views only so that unbind() can detach their listeners later; the
     * other views are stored straight into the activity's fields.
     */
    protected static class InnerUnbinder<T extends ViewPostActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        private View postDetailView;
        private View likeView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.mViewPager = finder.findRequiredViewAsType(
                    source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
            target.textViewCommentCount = finder.findRequiredViewAsType(
                    source, R.id.tv_comment_count, "field 'textViewCommentCount'", TextView.class);
            target.textViewLikedCount = finder.findRequiredViewAsType(
                    source, R.id.tv_liked_count, "field 'textViewLikedCount'", TextView.class);
            target.textViewContent = finder.findRequiredViewAsType(
                    source, R.id.tv_post_content, "field 'textViewContent'", TextView.class);
            target.imageViewLike = finder.findRequiredViewAsType(
                    source, R.id.iv_like, "field 'imageViewLike'", ImageView.class);
            target.toolbar = finder.findRequiredViewAsType(
                    source, R.id.activity_movies_toolbar, "field 'toolbar'", Toolbar.class);

            // Debouncing listeners drop clicks that arrive in quick succession, so a fast double
            // tap on the comment area calls postDetail once.
            postDetailView = finder.findRequiredView(source, R.id.ll_comment, "method 'postDetail'");
            postDetailView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.postDetail();
                }
            });

            likeView = finder.findRequiredView(source, R.id.ll_like, "method 'likeOrUnlike'");
            likeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.likeOrUnlike();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local before the parent's unbind runs, so the clearing
            // below does not depend on this.target once the parent has finished.
            T target = this.target;
            super.unbind();

            target.mViewPager = null;
            target.textViewCommentCount = null;
            target.textViewLikedCount = null;
            target.textViewContent = null;
            target.imageViewLike = null;
            target.toolbar = null;

            // The listeners are removed before the references are dropped, so the views keep no
            // anonymous listener that still points at the activity.
            postDetailView.setOnClickListener(null);
            postDetailView = null;
            likeView.setOnClickListener(null);
            likeView = null;
        }
    }

}
