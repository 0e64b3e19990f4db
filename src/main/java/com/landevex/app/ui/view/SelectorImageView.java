/*
 * An ImageView that works as a checkable switch between two images: the drawable given at
 * inflation for the unchecked state, and a selector drawable from a custom attribute for the
 * checked state. A built-in click listener flips the checked flag and swaps the image. Any
 * listener set later is wrapped so that this flip always runs first. Only the toggle methods
 * change the picture; setChecked alone just records the state.
 */
package com.landevex.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.landevex.app.R;

public class SelectorImageView extends ImageView implements Checkable {
    private Drawable mDrawable;
    private Drawable mSelectorDrawable;
    private boolean isChecked;

    public SelectorImageView(Context context) {
        this(context, null);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captured after super has applied the XML source and never updated later, so toggling
        // back always restores this constructor-time image.
        mDrawable = getDrawable();
        // Index 0 of the styleable is read as the checked-state drawable and index 1 as the
        // initial checked flag, so the attribute order in the styleable must match.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectorImageView);
        mSelectorDrawable = a.getDrawable(0);
        isChecked = a.getBoolean(1, false);
        setChecked(isChecked);

        if (mSelectorDrawable != null && isChecked) {
            setImageDrawable(mSelectorDrawable);
        }
        a.recycle();

        // Calls super directly so the default listener is installed on its own rather than wrapped
        // by the override below.
        super.setOnClickListener(defaultClickListener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    private OnClickListener defaultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            self.toggle(!self.isChecked());
        }
    };

    /**
     * Field initializers run after the super constructor and before the constructor body, so self
     * is set before any click can reach the default listener.
     */
    private SelectorImageView self = this;

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // The caller's listener runs after the state flip, so it sees the new isChecked value.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultClickListener.onClick(v);
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }


    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            setImageDrawable(mSelectorDrawable);
        } else {
            setImageDrawable(mDrawable);
        }
    }

    public void toggle(boolean checked) {
        setChecked(checked);
        toggle();
    }
}
