/*
 * Full-screen popup that shows one bitmap centred over a dim backdrop and closes on a tap. The
 * constructor builds the frame and the image and loads the first bitmap through updateScreenShot,
 * which can later swap another bitmap into the same popup.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.landevex.app.R;

/**
 * Shows the room's share picture: the screenshot with the QR code of the room's link drawn on it
 * (LiveShareController makes it with ViewUtil.createQRCodeBitmap, zxing). A tap closes it.
 */
public class PopupShareQRCode extends PopupWindow {

    public interface ActionListener {
    }

    private final ActionListener mListener;
    private final ImageView mImageView;

    public PopupShareQRCode(Activity context, Bitmap screenShot, ActionListener listener) {
        super(context);
        mListener = listener;
        FrameLayout root = new FrameLayout(context);
        // 32 dp margin around the picture, converted with the screen density.
        int margin = (int) (32 * context.getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        // With adjustViewBounds and wrap-content height, the image keeps the bitmap's aspect ratio
        // across the margined width.
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        root.addView(mImageView, params);
        // The image has no click listener of its own, so a tap anywhere, on the picture or on the
        // margin, reaches the root and closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        updateScreenShot(screenShot);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        // Alpha 0xb0 over black dims what is behind the popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void updateScreenShot(Bitmap screenShot) {
        mImageView.setImageBitmap(screenShot);
    }
}
