/*
 * Base activity that adds an optional toolbar and title view on top of swipe-back support. Both
 * setContentView overloads bind the views with ButterKnife and then set up the toolbar, so
 * subclasses get the same setup whichever overload they call. The title setters write to the bound
 * title view, not to the action bar.
 */
package com.landevex.app.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;

public abstract class BaseToolbarSwipBackActivity extends BaseSwipeBackActivity {
    @Nullable
    @BindView(R.id.activity_movies_toolbar)
    protected Toolbar mToolbar;

    @Nullable
    @BindView(R.id.toobar_home_title)
    TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views exist only once the layout is
        // inflated, and initToolbarView reads the bound fields.
        ButterKnife.bind(this);
        initToolbarView();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        initToolbarView();
    }

    /**
     * Runs only when the layout has the toolbar id: it becomes the support action bar with a back
     * indicator and no bar title, navigation clicks finish the activity, and the activity title is
     * copied into the title view through the overridden setTitle.
     */
    private void initToolbarView() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            setHomeAsUpIndicator(R.drawable.back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setTitle(getTitle());
        }
    }

    protected final void setHomeAsUpIndicator(int upDrawable) {
        getSupportActionBar().setHomeAsUpIndicator(upDrawable);
    }

    public View getTitleView() {
        return mTitleView;
    }

    public void setToolbarColor(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    /**
     * Neither overload calls super, so the activity's stored title is left as is, and nothing
     * happens when the layout has no title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mTitleView != null) {
            mTitleView.setText(titleId);
        }
    }
}
