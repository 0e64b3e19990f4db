/*
 * Wraps the Agora RtcEngine for one-to-one voice and video calls and reports call events to a
 * single VideoCallerListener. A synchronized singleton owns the engine, the local and remote
 * SurfaceViews, and the call flags. Most methods use mRtcEngine without a null check, so setup
 * must run first. setup destroys the worker thread's engine, creates this one with the
 * communication profile and enables video. preview or getLocalView, join and createRemoteView then
 * follow, and hungUp detaches the local view and leaves the channel. Engine callbacks in
 * mEngineEventHandler turn joins, remote video state, errors and departures into listener calls,
 * and they clear isCalling and targetUid when the call ends.
 */
package com.landevex.app.util.videocall;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.landevex.app.LandevexApplication;
import com.landevex.app.log.Logger;
import com.landevex.app.report.ReportUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;

public class VideoCallerManager {

    private final static String LOG_TAG = "[VideoCallerManager] ";

    private Context mContext;

    /**
     * Set by join and cleared by resetStatus. hungUp only leaves the channel while it is true.
     */
    private boolean isCalling = false;

    /**
     * Uid of the peer from onUserJoined, or -1 when no call is active.
     */
    private int targetUid = -1;

    /**
     * Checked once, in the constructor. While it is false, mAgoraYuvEnhancer stays null and each
     * enhancer call below is skipped.
     */
    private boolean allowYuvEnhancer = false;

    /**
     * 用于record surface是否切换摄像头
     */
    private boolean mIsSwitchedCamera = false;

    private AgoraYuvEnhancer mAgoraYuvEnhancer;

    private boolean hasInit = false;

    public static VideoCallerManager getInstance() {
        // Falls back to the application context when the caller has none.
        return getInstance(LandevexApplication.getContext());
    }

    /**
     * Each call replaces the stored context with the one given. Views created later, the log path
     * and error reports therefore use the latest caller's context.
     */
    public static VideoCallerManager getInstance(Context context) {
        synchronized (VideoCallerManager.class) {
            if (instance == null) {
                instance = new VideoCallerManager(context);
            } else {
                instance.mContext = context;
            }
            return instance;
        }
    }

    public interface VideoCallerListener {
        void onSuccess(int uid);

        void onError(int code);

        void onEnd();

        void onRemoteVideoSwitch(boolean hasRemoteVideo);

        Long getCurrentCallId();
    }

    private RtcEngine mRtcEngine;

    private VideoCallerListener mVideoCallListener;

    private boolean currentSpeakerPhoneEnabled = true;

    private SurfaceView mLocalSurfaceView;

    private SurfaceView mRemoteSurfaceView;

    /**
     * Container the local view was last added to. It is kept so the view can be detached before it
     * is re-parented or dropped.
     */
    private ViewGroup mLocalViewParent;

    /**
     * Registered with the engine when it is created. Each callback logs with the listener's
     * current call id.
     */
    IRtcEngineEventHandler mEngineEventHandler = new IRtcEngineEventHandler() {

        /**
         * 用于保证无数据call只会触发一次
         */
        private boolean waitingForRemoteVideo = true;

        @Override
        public void onError(int err) {
            Logger.d2(LOG_TAG, " ========> onError, err=" + err + ", callId="
                    + getCurrentCallId());

            if (mVideoCallListener != null)
                mVideoCallListener.onError(err);

            // record error
            if (err == 17) {
                ReportUtil.reportEvent(mContext, "agora_error_17");
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height,
                                              int elapsed) {
            Logger.d2(LOG_TAG, " ========> onFirstRemoteVideoDecoded, uid="
                    + uid + ", callId=" + getCurrentCallId());
            // Re-arms the no-data check, so a later stall after video resumes can report false
            // again.
            waitingForRemoteVideo = true;
            if (mVideoCallListener != null)
                mVideoCallListener.onRemoteVideoSwitch(true);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Logger.d2(LOG_TAG, " ========> onUserOffline, uid=" + uid
                    + ", callId=" + getCurrentCallId());
            // When the peer leaves, this side leaves the channel too, and the listener gets onEnd.
            mRtcEngine.leaveChannel();
            stopCall();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger.d2(LOG_TAG, " ========> onUserJoined, uid=" + uid
                    + ", callId=" + getCurrentCallId());
            super.onUserJoined(uid, elapsed);
            if (mVideoCallListener != null) {
                // targetUid is recorded only when a listener is set.
                targetUid = uid;
                mVideoCallListener.onSuccess(uid);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Logger.d2(LOG_TAG, " ========> onLeaveChannel, users="
                    + ((stats != null) ? stats.users : "0") + ", callId="
                    + getCurrentCallId());
            stopCall();
        }

        @Override
        public void onConnectionLost() {
            Logger.d2(LOG_TAG, " ========> onConnectionLost, callId="
                    + getCurrentCallId());
            // Unlike the other ways a call ends, a lost connection is reported as onError(-1)
            // rather than onEnd.
            resetStatus();

            if (mVideoCallListener != null) {
                mVideoCallListener.onError(-1);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            // A sample with both zero bitrate and zero frame rate counts as missing remote video.
            // Only the first such sample reports false, until the next decoded first frame re-arms
            // the check.
            if (stats.receivedBitrate == 0 && stats.receivedFrameRate == 0
                    && waitingForRemoteVideo) {
                Logger.d2(LOG_TAG,
                        " ========> onRemoteVideoStats, no remote video data!");
                waitingForRemoteVideo = false;
                if (mVideoCallListener != null) {
                    mVideoCallListener.onRemoteVideoSwitch(false);
                }
            }
        }
    };

    private static VideoCallerManager instance;

    private VideoCallerManager(Context context) {
        this.mContext = context;
        Logger.d2(LOG_TAG, " allowYuvEnhancer=" + allowYuvEnhancer);
        if (allowYuvEnhancer) {
            mAgoraYuvEnhancer = new AgoraYuvEnhancer(mContext);
            mAgoraYuvEnhancer.SetLighteningFactor(1.1f);
            mAgoraYuvEnhancer.SetSmoothnessFactor(10.0f);
        }
    }

    /**
     * Clearing the field lets ensureRtcEngineReadyLock create a fresh engine next time.
     */
    public void destroyEngine() {
        if (mRtcEngine != null) {
            RtcEngine.destroy();
            mRtcEngine = null;
            Logger.d2(LOG_TAG, " =============> RtcEngine(for comm) has been destroyed...");
        }
    }

    /**
     * Creates the engine only when none exists. If creation throws, the field stays null and setup
     * returns early.
     */
    public void ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(LandevexApplication.getContext(),
                        "YOUR_AGORA_APP_ID", mEngineEventHandler);
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
                return;
            }

            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            // The SDK log goes to agorasdk.log inside the .landevex folder of the app's external
            // files directory.
            mRtcEngine.setLogFile(mContext.getExternalFilesDir("/.landevex").toString() + "/agorasdk.log");
            Logger.d2(LOG_TAG, " =============> RtcEngine(for comm) has been initialized...");
        }
    }

    /**
     * Turns on sending and receiving of audio and video, and resets the speakerphone cache to true
     * to match the engine.
     */
    public void enableVideo() {
        Logger.d2(LOG_TAG, " enable video func!");
        mRtcEngine.enableVideo();
        mRtcEngine.enableLocalVideo(true);

        mRtcEngine.muteLocalVideoStream(false);
        mRtcEngine.muteLocalAudioStream(false);
        mRtcEngine.muteAllRemoteVideoStreams(false);
        mRtcEngine.setEnableSpeakerphone(true);
        currentSpeakerPhoneEnabled = true;
        mRtcEngine.setPreferHeadset(true);
        hasInit = true;
    }

    /**
     * Voice-only counterpart of enableVideo. It also resets the speakerphone cache, so a following
     * setEnableSpeakerphone(true) makes no engine call.
     */
    public void enableVoiceOnly() {
        Logger.d2(LOG_TAG, " disable video func!");
        // 禁用视频功能
        mRtcEngine.disableVideo();
        // 不发送本地视频
        mRtcEngine.muteLocalVideoStream(true);
        // 发送本地音频
        mRtcEngine.muteLocalAudioStream(false);
        // 不接收远端视频
        mRtcEngine.muteAllRemoteVideoStreams(true);
        mRtcEngine.setEnableSpeakerphone(true);
        currentSpeakerPhoneEnabled = true;
        mRtcEngine.setPreferHeadset(true);
        hasInit = true;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        // Only changes reach the engine. enableVideo and enableVoiceOnly turn the speakerphone on
        // and update this cached value.
        if (enabled != currentSpeakerPhoneEnabled) {
            Logger.d2(LOG_TAG, "[Sensor] setEnableSpeakerphone=" + enabled);
            currentSpeakerPhoneEnabled = enabled;
            mRtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    /**
     * Clears only the call flags; views are cleared by setup and hungUp, and the engine by
     * destroyEngine.
     */
    private void resetStatus() {
        Logger.d2(LOG_TAG, " ======> reset status! (should be cautious)");

        isCalling = false;
        targetUid = -1;
    }

    private void stopCall() {
        resetStatus();
        if (mVideoCallListener != null) {
            mVideoCallListener.onEnd();
        }
    }

    /**
     * Creates the local view on first use, which needs the engine from setup.
     */
    public SurfaceView getLocalView() {
        ensureLocalSurefaceView();
        return mLocalSurfaceView;
    }

    public SurfaceView getRemoteView() {
        return mRemoteSurfaceView;
    }

    public void switchCamera() {
        mRtcEngine.switchCamera();
        mIsSwitchedCamera = !mIsSwitchedCamera;
    }

    /**
     * Moves the single local view between containers. It is removed from the previous parent
     * first, because addView throws when the child already has a parent.
     */
    public void assignParentForLocalView(ViewGroup localViewParent) {
        if (localViewParent == null) {
            Logger.d2(LOG_TAG,
                    "[assignParentForLocalView] do nothing due to new parent is null!");
            return;
        }
        try {
            if (mLocalViewParent != null) {
                mLocalViewParent.removeView(getLocalView());
            }
            localViewParent.addView(getLocalView());
            mLocalViewParent = localViewParent;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d2(LOG_TAG,
                    "[assignParentForLocalView] fail to assign parent! ex="
                            + ex.getMessage());
        }
    }

    /**
     * Each call makes a new renderer view and replaces mRemoteSurfaceView; any earlier remote view
     * is left where it is.
     */
    public SurfaceView createRemoteView(final int uid) {
        Logger.d2(LOG_TAG, "############ createRemoteView for uid=" + uid);

        mRemoteSurfaceView = RtcEngine.CreateRendererView(mContext);
        mRtcEngine.enableVideo();
        mRtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN);

        int mErr = mRtcEngine.setupRemoteVideo(new VideoCanvas(
                mRemoteSurfaceView, Constants.RENDER_MODE_HIDDEN, uid));
        // A negative result means setup failed. The single retry after 500 ms uses a Handler bound
        // to the calling thread's Looper, so this must run on a thread that has one, such as the
        // main thread. The retry's result is not checked.
        if (mErr < 0) {
            // retry the remote video setup after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(
                            mRemoteSurfaceView, Constants.RENDER_MODE_HIDDEN,
                            uid));
                    mRemoteSurfaceView.invalidate();
                }
            }, 500);
        }
        return mRemoteSurfaceView;
    }

    /**
     * Destroys the engine held by the app's worker thread before creating this one. Old views are
     * dropped so the next getLocalView or createRemoteView builds fresh ones on the new engine.
     * The listener is stored last, and not at all if engine creation fails.
     */
    public void setup(VideoCallerListener listener, boolean videoCallEnbled) {
        LandevexApplication.getApplication().getAgoraWorkerThread()
                .destroyEngine();

        ensureRtcEngineReadyLock();
        if (mRtcEngine == null) {
            return;
        }
        // 启用视频功能
        enableVideo();

        if (mLocalViewParent != null && mLocalSurfaceView != null) {
            mLocalViewParent.removeView(mLocalSurfaceView);
        }
        mLocalSurfaceView = null;
        mRemoteSurfaceView = null;

        mVideoCallListener = listener;
    }

    /**
     * Builds the local view only when it is null. setup and hungUp both clear it, so a new view is
     * made after either.
     */
    private void ensureLocalSurefaceView() {
        if (mLocalSurfaceView == null) {
            mRtcEngine.enableVideo();
            mLocalSurfaceView = createLocalView();
        }
    }

    public void preview() {
        ensureLocalSurefaceView();
        mRtcEngine.startPreview();

        // start preprocess
        if (mAgoraYuvEnhancer != null)
            mAgoraYuvEnhancer.StartPreProcess();

        // switchCamera also toggles mIsSwitchedCamera, so a true flag is false after this call.
        if (mIsSwitchedCamera) {
            switchCamera();
        }
    }

    public void stopPreview() {
        mRtcEngine.stopPreview();
    }

    /**
     * GONE hides the local view and also removes its space from the layout.
     */
    public void enableLocalVideo(boolean enabled) {
        Logger.d2(LOG_TAG, " ############# enableLocalVideo=" + enabled);
        mRtcEngine.enableLocalVideo(enabled);

        if (mLocalSurfaceView != null)
            mLocalSurfaceView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Only changes visibility; the remote stream itself keeps arriving.
     */
    public void enableRemoteVideo(boolean enabled) {
        Logger.d2(LOG_TAG, " ############# enableRemoteVideo=" + enabled);
        if (mRemoteSurfaceView != null)
            mRemoteSurfaceView.setVisibility(enabled ? View.VISIBLE
                    : View.GONE);
    }

    public void startLocalVideoStream() {
        mRtcEngine.muteLocalVideoStream(false);
    }

    public void stopLocalVideoStream() {
        mRtcEngine.muteLocalVideoStream(true);
    }

    /**
     * callId is the channel name. A null simpleUId is sent as 0, which lets the SDK assign a uid.
     */
    public void join(String callId, Long simpleUId) {
        isCalling = true;

        // start preprocess
        if (mAgoraYuvEnhancer != null)
            mAgoraYuvEnhancer.StartPreProcess();

        // intValue keeps only the low 32 bits, so 4294967297 becomes 1.
        mRtcEngine.joinChannel(null, callId, "", simpleUId == null ? 0 : simpleUId.intValue());

        // ensure mLocalSurfaceView was initialized
        ensureLocalSurefaceView();
    }

    private SurfaceView createLocalView() {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
        mRtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView));
        // Draws the local surface above other media surfaces, so it shows over the remote video.
        surfaceView.setZOrderMediaOverlay(true);
        return surfaceView;
    }

    public void hungUp() {
        // The old view is detached from mLocalViewParent before the reference is cleared.
        if (mLocalViewParent != null && mLocalSurfaceView != null) {
            mLocalViewParent.removeView(mLocalSurfaceView);
        }
        mLocalSurfaceView = null;

        // 如果正在通话
        if (isCalling) {
            // leaveChannel runs on AsyncTask's shared executor, so hungUp returns without waiting.
            // isCalling is not cleared here.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.d2(LOG_TAG,
                            "[VideoCallerManager] async to leave channel ... ");
                    mRtcEngine.leaveChannel();
                }
            });
        }

        // stop preprocess
        if (mAgoraYuvEnhancer != null)
            mAgoraYuvEnhancer.StopPreProcess();
    }

    /**
     * Returns null when no listener is set. It is used only in log messages.
     */
    private Long getCurrentCallId() {
        if (mVideoCallListener != null) {
            return mVideoCallListener.getCurrentCallId();
        }
        return null;
    }

}
