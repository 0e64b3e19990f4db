package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop screen's view: the square crop of CustomCropView under the name its layout and
 * CropActivity use.
 */
public class CropView extends CustomCropView {

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
