/*
 * Shows a full-screen popup of posting choices (image, video, voice, poster) over an activity and
 * passes each choice to an ActionListener. ButterKnife wires the clicks, and a click on the action
 * container hides the popup.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.util.AndroidUtil;

public class PostPublishDialog {
    private ActionListener mActionListener;
    private Activity mActivity;
    private PopupWindow popupWindow;
    private View mContentView;

    public PostPublishDialog(Activity activity, ActionListener listener) {
        mActivity = activity;
        mActionListener = listener;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_post_publish, null);
        // Binding needs the inflated content view, so it runs right after inflation and before the
        // popup is built around that view.
        ButterKnife.bind(this, mContentView);

        // -1 is MATCH_PARENT for both sides, so the popup fills the window.
        popupWindow = new PopupWindow(mContentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), 0, 0, 0);
    }

    public void hide() {
        // Unlike doHide, this dismisses without checking isShowing first.
        popupWindow.dismiss();
    }

    @OnClick(R.id.vg_action_container)
    void doHide() {
        if (isShowing()) {
            hide();
        }
    }

    @OnClick(R.id.btn_post_image)
    void doPostImage() {
        // A null listener makes the button do nothing; the popup is not hidden here, so the
        // listener decides whether to call hide.
        if (mActionListener != null) {
            mActionListener.doPostImage();
        }
    }

    @OnClick(R.id.btn_post_video)
    void doPostVideo() {
        if (mActionListener != null) {
            mActionListener.doPostVideo();
        }
    }

    @OnClick(R.id.btn_post_voice)
    void doPostVoice() {
        if (mActionListener != null) {
            mActionListener.doPostVoice();
        }
    }

    @OnClick(R.id.btn_post_poster)
    void doPostPoster() {
        if (mActionListener != null) {
            mActionListener.doPostPoster();
        }
    }

    public interface ActionListener {
        public void doPostImage();
        public void doPostVideo();
        public void doPostVoice();
        public void doPostPoster();
    }
}
