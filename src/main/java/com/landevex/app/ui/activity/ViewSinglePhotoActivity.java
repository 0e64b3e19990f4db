/*
 * Shows a single photo from the "url" extra, under the "title" extra, with a total of 1, no
 * further pages, no deletion and the counter hidden.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.landevex.app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewSinglePhotoActivity extends ViewPhotoActivity<Void> {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private List<Photo<Void>> mDataList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // super.onCreate already calls onGetNextPage(true), so the one-photo list is built lazily
        // there rather than in this method.
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra(EXTRA_TITLE);

        if (StringUtils.isEmpty(title)) {
            setTitle("");
        } else {
            setTitle(title);
        }

        // Hides the counter that the base onCreate made visible.
        mCounterIndicator.setVisibility(View.GONE);
    }

    @Override protected int getTotal() {
        return 1;
    }

    @Override protected boolean hasMorePhoto() {
        return false;
    }

    @Override protected List<Photo<Void>> onGetNextPage(final boolean initData) {
        // The list is built once and the same list is returned on every call.
        if (mDataList == null) {
            mDataList = new ArrayList<>();

            String url = getIntent().getStringExtra(EXTRA_URL);
            Photo<Void> photo = new Photo<>();
            photo.setUrl(url);

            mDataList.add(photo);
        }

        return mDataList;
    }

    @Override protected void onDeletePhoto(final Photo<Void> cur, final int mCurrPosition) {

    }

    @Override protected boolean canDelete() {
        return false;
    }
}
