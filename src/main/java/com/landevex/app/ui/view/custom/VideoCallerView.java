/*
 * A FrameLayout shows a call's video surfaces in two containers and passes call control to the
 * VideoCallerManager singleton. It also receives that manager's callbacks as a VideoCallerListener
 * and forwards them to an optional ViewEventListener. Calls must come in order: the constructor
 * inflates and binds, initFuncs gets and sets up the manager, and only then do preview, join and
 * stream calls do anything. Before a peer joins, the local preview sits in layoutRemoteUser.
 * onSuccess moves it to layoutLocalUser and puts the remote view in layoutRemoteUser, and onEnd
 * puts the preview back. Surface changes are posted with runOnUiThread, so the view's context must
 * be an Activity.
 */
package com.landevex.app.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.log.Logger;
import com.landevex.app.util.videocall.VideoCallerManager;

public class VideoCallerView extends FrameLayout implements VideoCallerManager.VideoCallerListener {

    private static final String LOG_TAG = "[VideoCallerView] ";

    @BindView(R.id.layout_remote_user)
    ViewGroup layoutRemoteUser;
    @BindView(R.id.layout_local_user)
    ViewGroup layoutLocalUser;

    private ViewEventListener eventListener;

    private VideoCallerManager mVideoCallManager;

    public VideoCallerView(Context context) {
        super(context);
        // In the layout editor, inflating and binding are skipped, so the container fields stay
        // null there.
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public VideoCallerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public VideoCallerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public void registerListener(ViewEventListener listener) {
        eventListener = listener;
    }

    public void clearListener() {
        eventListener = null;
    }

    public void initView() {
        Logger.d2(LOG_TAG, " initView ... ");
        // The layout is inflated straight into this view. Tapping the local container then swaps
        // the two video surfaces through switchView.
        inflate(getContext(), R.layout.view_video_caller, this);
        ButterKnife.bind(this);

        layoutLocalUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoCallerView.this.switchView();
            }
        });

    }

    /**
     * This must run before setEnableSpeakerphone or enableRemoteVideo, which use the manager
     * without a null check. The application context must be a LandevexApplication. Exceptions are
     * printed and then rethrown.
     */
    public void initFuncs(final boolean isVideoChat) {
        Logger.d2(LOG_TAG, " initFuncs ... ");
        try {
            mVideoCallManager = VideoCallerManager.getInstance(
                    (LandevexApplication) getContext().getApplicationContext()
            );
            // Passing this as the listener is what makes the manager call back onSuccess, onEnd,
            // onError and the other listener methods.
            mVideoCallManager.setup(this, isVideoChat);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void setEnableSpeakerphone(boolean enableSpeaker) {
        mVideoCallManager.setEnableSpeakerphone(enableSpeaker);
    }

    public void initPreview() {
        Logger.d2(LOG_TAG, " initPreview ... ");
        // Before initFuncs the manager is null, so this and the other guarded methods do nothing.
        if (mVideoCallManager != null) {
            mVideoCallManager.preview();
            // The remote container is emptied first, so after the manager attaches the local view
            // it holds only the preview.
            layoutRemoteUser.removeAllViews();
            mVideoCallManager.assignParentForLocalView(layoutRemoteUser);
        }
    }

    public void stopPreview() {
        Logger.d2(LOG_TAG, " stopPreview ... ");
        if (mVideoCallManager != null) {
            // The local view is removed from the layout before the preview is stopped.
            layoutRemoteUser.removeView(mVideoCallManager.getLocalView());
            mVideoCallManager.stopPreview();
        }
    }

    public void removePreview() {
        Logger.d2(LOG_TAG, " removePreview ... ");
        if (mVideoCallManager != null) {
            // Unlike stopPreview, this only removes the local view; the preview keeps running.
            layoutRemoteUser.removeView(mVideoCallManager.getLocalView());
        }
    }

    public void startLocalVideoStream() {
        Logger.d2(LOG_TAG, " startLocalVideoStream() ... ");
        if (mVideoCallManager != null) {
            mVideoCallManager.startLocalVideoStream();
        }
    }

    public void stopLocalVideoStream() {
        Logger.d2(LOG_TAG, " stopLocalVideoStream() ... ");
        if (mVideoCallManager != null) {
            mVideoCallManager.stopLocalVideoStream();
        }
    }

    public void enableRemoteVideo(boolean enabled) {
        mVideoCallManager.enableRemoteVideo(enabled);
    }

    public void startLocalVideoStreamForVoiceChat() {
        if (mVideoCallManager != null) {
            // For a voice call, the local container is shown before local video is turned on. The
            // stop method does the reverse and hides the container last.
            layoutLocalUser.setVisibility(View.VISIBLE);
            mVideoCallManager.enableLocalVideo(true);
            mVideoCallManager.startLocalVideoStream();
        }
    }

    public void stopLocalVideoStreamForVoiceChat() {
        if (mVideoCallManager != null) {
            mVideoCallManager.enableLocalVideo(false);
            mVideoCallManager.stopLocalVideoStream();
            layoutLocalUser.setVisibility(View.GONE);
        }
    }

    private void showToast(final String message) {

        ((Activity) getContext()).runOnUiThread(new Runnable() {

            public void run() {

                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

        });

    }

    public void callUp(String channelName, Long currentUid) {
        if (mVideoCallManager != null) {
            // The result of joining comes back later through onSuccess or onError.
            mVideoCallManager.join(channelName, currentUid);
        }
    }

    public void hungUp() {
        if (mVideoCallManager != null) {
            mVideoCallManager.hungUp();
        }
    }

    public void switchView() {

        // An empty local container means no peer video is on screen yet, so there is nothing to
        // swap.
        if (layoutLocalUser.getChildCount() <= 0) {
            return;
        }

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                // Both children are cast to SurfaceView, so each container must hold a SurfaceView
                // as its first child.
                SurfaceView fromView = (SurfaceView) layoutLocalUser.getChildAt(0);
                SurfaceView toView = (SurfaceView) layoutRemoteUser.getChildAt(0);


                // Both containers are emptied before either view is re-added, because a view that
                // still has a parent cannot be added to another one.
                layoutRemoteUser.removeAllViews();
                layoutLocalUser.removeAllViews();

                layoutRemoteUser.addView(fromView);
                layoutLocalUser.addView(toView);

                fromView.setZOrderOnTop(false);
                // The surface now in the local container is drawn above the one in the remote
                // container.
                toView.setZOrderOnTop(true);

            }
        });
    }

    public void switchCamera() {
        if (mVideoCallManager != null) {
            mVideoCallManager.switchCamera();
        }
    }

    @Override
    public void onEnd() {

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout goes back to its pre-call state: the local view returns to the remote
                // container and the preview restarts. The listener below is told at once, possibly
                // before this posted block runs.
                layoutLocalUser.removeAllViews();
                layoutRemoteUser.removeAllViews();
                mVideoCallManager.assignParentForLocalView(layoutRemoteUser);
                mVideoCallManager.preview();

            }
        });

        if (eventListener != null) {
            eventListener.onHangUp();
        }
    }

    @Override
    public void onError(int error) {
        if (eventListener != null) {
            eventListener.onError(error);
        }
    }

    @Override
    public Long getCurrentCallId() {
        // Returns null when no listener is registered.
        if (eventListener != null) {
            return eventListener.getCurrentCallId();
        }
        return null;
    }

    @Override
    public void onRemoteVideoSwitch(boolean enabled) {
        if (eventListener != null) {
            eventListener.onRemoteVideoSwitch(enabled);
        }
    }

    @Override
    public void onSuccess(final int uid) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutLocalUser.removeAllViews();
                layoutRemoteUser.removeAllViews();

                mVideoCallManager.assignParentForLocalView(layoutLocalUser);

                layoutRemoteUser.addView(mVideoCallManager.createRemoteView(uid));
            }
        });
        // This runs straight away on the calling thread, before the posted layout change.
        mVideoCallManager.stopPreview();

        if (eventListener != null) {
            eventListener.onUserJoin();
        }
    }

    /**
     * Implemented by the host to hear about call events and to supply the current call id.
     */
    public interface ViewEventListener {
        void onHangUp();

        void onUserJoin();

        void onRemoteVideoSwitch(boolean enabled);

        void onError(int error);

        Long getCurrentCallId();
    }
}
