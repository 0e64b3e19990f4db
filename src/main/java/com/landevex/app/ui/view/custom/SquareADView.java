/*
 * An ADView variant that turns off autofit on its pager, forces itself visible, and builds each ad
 * page from a square item layout. Each page's image loads from the entity's picture URL with a
 * default placeholder. The view registers itself to hear when that image is shown.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.data.entity.ADEntity;

public class SquareADView extends ADView {

    public SquareADView(Context context) {
        super(context);
    }

    public SquareADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager.setAutofit(false);
        // Set after super.initView(), so this visibility wins over any set during the base setup.
        setVisibility(VISIBLE);
    }

    @Override
    protected View getADItemView(ADEntity entity) {
        View itemView = inflate(getContext(), R.layout.view_ad_item_square, null);
        WebImageView imageView = (WebImageView) itemView.findViewById(R.id.image);
        // The default drawable is passed with the URL for the image while loading.
        imageView.setImageUrl(entity.pic, R.drawable.headpic_default);
        // This view listens for the image being shown on every page it builds.
        imageView.setOnImageShowListener(this);

        return itemView;
    }
}
