/*
 * Builds an overlay that inflates the add-post layout, binds its views, and slides the post
 * container in or out as visibility changes. Showing takes effect at once and then runs the in
 * animation. Hiding runs the out animation first, and only the listener on its end actually hides
 * the view. Tapping the overlay itself hides it, and the photo and video buttons forward to an
 * optional listener.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;

public class AddPostView extends LinearLayout {

    @BindView(R.id.post_container)
    View mPostContainerView;

    private Animation mInAnim;

    private Animation mOutAnim;

    private OnAddPostListener mOnAddPostListener;

    public AddPostView(Context context) {
        super(context);
        initView();
    }

    public AddPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddPostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflation must come before binding, since the binder requires the post container and
        // both buttons to already exist as children.
        inflate(getContext(), R.layout.view_add_post, this);
        ButterKnife.bind(this);
        // A tap on the overlay outside the buttons goes through the overridden setVisibility, so
        // the overlay animates out rather than vanishing at once.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPostView.this.setVisibility(View.GONE);
            }
        });
        mInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.add_post_in);
        mOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.add_post_out);
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // hide only after the slide-out animation has finished
                AddPostView.super.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Passing INVISIBLE still ends as GONE, because the hide path never forwards the requested
     * value. The out animation's end listener calls the parent implementation with GONE directly,
     * bypassing this override.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            super.setVisibility(visibility);
            mPostContainerView.startAnimation(mInAnim);
        } else {
            mPostContainerView.startAnimation(mOutAnim);
        }
    }

    @OnClick(R.id.add_photo)
    void onClickAddPhoto() {
        // Taps made before a listener is set are silently ignored.
        if (mOnAddPostListener != null) {
            mOnAddPostListener.onClickPhoto();
        }
    }

    @OnClick(R.id.add_video)
    void onClickAddVideo() {
        if (mOnAddPostListener != null) {
            mOnAddPostListener.onClickVideo();
        }
    }

    public void setOnAddPostListener(OnAddPostListener onAddPostListener){
        mOnAddPostListener = onAddPostListener;
    }

    public interface OnAddPostListener {
        void onClickPhoto();

        void onClickVideo();
    }


}
