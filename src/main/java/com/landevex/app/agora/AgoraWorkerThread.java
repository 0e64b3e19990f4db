/*
 * Runs an Agora RtcEngine on its own looper thread for a live audio session. Calls made from other
 * threads are packed into Messages and posted to WorkerHandler, which runs on this thread and
 * calls the same method again, so engine setup, preview, join, leave and quit run one after
 * another here. run() prepares the looper, then creates the handler and the engine, then sets
 * mReady; callers should block in waitForReady() first, because the handler does not exist before
 * that. The event handler is built with the same EngineConfig that this thread updates on
 * configEngine, join and leave. exit() stops the loop and detaches the handler.
 */
package com.landevex.app.agora;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.landevex.app.config.AgoraConstant;
import com.landevex.app.controller.Storage;
import com.landevex.app.log.Logger;
import com.landevex.app.util.videocall.VideoCallerManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.io.File;

public class AgoraWorkerThread extends Thread {
    private static final String LOG_TAG = "[AgoraWorkerThread] ";

    private static final String EMPTY_DATA = "";

    /**
     * Message codes for the calls that are moved onto this thread; each must stay distinct, since
     * WorkerHandler switches on them.
     */
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0x2012;
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0x2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0x2011;
    private static final int ACTION_WORKER_PREVIEW = 0x2014;
    private static final int ACTION_WORKER_THREAD_QUIT = 0x1010;

    private final EngineConfig mEngineConfig;

    private final AgoraEngineEventHandler mEngineEventHandler;

    private RtcEngine mRtcEngine;

    private WorkerHandler mWorkerHandler;

    /**
     * Written by the worker thread and polled by waitForReady from other threads, so volatile
     * keeps the change visible without a lock.
     */
    private volatile boolean mReady;

    private Context mContext = null;

    private AgoraYuvEnhancer mVideoEnhancer = null;

    /**
     * Local copies of engine audio state used by the switch methods; configEngine resets all three
     * to match what it sets on the engine.
     */
    private boolean isLocalAudioMuted = false;
    private boolean isAudioEnabled = true;
    private boolean isInEarMonitoring = false;

    /**
     * Only builds the config and the event handler; the engine and the handler are created later
     * in run(), on the new thread.
     */
    public AgoraWorkerThread(Context context) {
        mContext = context;

        mEngineConfig = new EngineConfig();
        mEngineEventHandler = new AgoraEngineEventHandler(this.mContext, mEngineConfig);
    }

    @Override
    public void run() {
        // The looper must exist before the handler is created, so that the handler binds to this
        // thread's queue.
        Looper.prepare();

        mWorkerHandler = new WorkerHandler(this);

        // If engine creation fails, the thread is still marked ready; later calls retry creation
        // and return early if it fails again.
        ensureRtcEngineReadyLock();

        mReady = true;

        Looper.loop();
    }

    /**
     * Busy-waits in 20 ms steps until run() has set up the handler and engine; an interrupt is
     * logged and waiting continues.
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the engine lazily and returns it, or returns null if creation throws; callers on the
     * worker thread stop when they get null. Later calls return the existing engine until
     * destroyEngine clears it.
     */
    private RtcEngine ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            if (TextUtils.isEmpty("YOUR_AGORA_APP_ID")) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                mRtcEngine = RtcEngine.create(mContext, "YOUR_AGORA_APP_ID", mEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
                return null;
            }
            // A new engine starts audio-only, with audio on, video and local capture off, and
            // output routed to the speakerphone.
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.enableAudio();
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);

            // The default log path is the external storage root, then the package name, then
            // log/agora-rtc.log; setLog can later point the engine at a per-call file.
            String logFile =  Environment.getExternalStorageDirectory()+ File.separator + mContext.getPackageName() + "/log/agora-rtc.log";
            mRtcEngine.setLogFile(logFile);

            mRtcEngine.enableAudioVolumeIndication(400, 3);
            mRtcEngine.setEnableSpeakerphone(true);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

            Logger.d2(LOG_TAG," ================> Agora RtcEngine(for live) has been initialized!");
        }
        return mRtcEngine;
    }

    public AgoraEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Releases the engine and clears the field, so the next ensureRtcEngineReadyLock call creates
     * a new one.
     */
    public void destroyEngine() {
        if(mRtcEngine != null) {
            RtcEngine.destroy();
            mRtcEngine = null;

            Logger.d2(LOG_TAG," ================> Agora RtcEngine(for live) has been destroyed!");
        }
    }

    /**
     * True only for a non-null name equal to the event handler's current channel; for example,
     * "room1" gives true while in room1, and null always gives false.
     */
    public boolean checkIfNoNeedRejoinChannel(String channel) {
        return channel != null && channel.equals(mEngineEventHandler.getCurrentChannel());
    }

    public void setUid(long uid) {
        mEngineConfig.mUid = uid;
    }

    /**
     * On the worker thread, applies the role and video profile and returns the audio toggles to
     * their defaults: audio enabled, in-ear monitoring off, and unmuted at recording volume 100.
     */
    public final void configEngine(int role) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            // The role is boxed in an Object array, and WorkerHandler unboxes data[0] as an int.
            envelop.obj = new Object[]{role};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        // release the video call engine before setting up this one
        VideoCallerManager.getInstance().destroyEngine();

        if (ensureRtcEngineReadyLock() == null) {
            return;
        }

        mEngineConfig.mClientRole = role;

        mRtcEngine.setVideoProfile(mEngineConfig.mVideoProfile, true);
        mRtcEngine.setClientRole(role,EMPTY_DATA);

        isAudioEnabled = true;
        mRtcEngine.enableAudio();

        isInEarMonitoring = false;
        mRtcEngine.enableInEarMonitoring(isInEarMonitoring);

        // 100 is the same level that switchMuteLocalAudioStream restores on unmute, so the mute
        // toggle starts from the unmuted state.
        mRtcEngine.adjustRecordingSignalVolume(100);

        isLocalAudioMuted = false;
        mRtcEngine.muteLocalAudioStream(isLocalAudioMuted);

        Logger.d2(LOG_TAG,"=======> configEngine " + role + " " + mEngineConfig.mVideoProfile);
    }

    public final void setClientRole(int clientRole) {
        mRtcEngine.setClientRole(clientRole, EMPTY_DATA);

        Logger.d2(LOG_TAG,"===> setClientRole=" + clientRole);
    }

    /**
     * When start is true, binds the surface to the local video for uid and starts preview; when
     * false, only stops preview and leaves the canvas set.
     */
    public final void preview(boolean start, SurfaceView surface, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, surface, uid};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        if (ensureRtcEngineReadyLock() == null) {
            return;
        }

        if (start) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 1, uid));
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

    /**
     * The channel travels in a one-element String array and the uid in arg1; both are unpacked in
     * WorkerHandler.
     */
    public final void joinChannel(String channel, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{channel};
            envelop.arg1 = uid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        if (ensureRtcEngineReadyLock() == null) {
            return;
        }

        mRtcEngine.joinChannel(null, channel, EMPTY_DATA, uid);

        // Recorded after the join call, so that the reset in leaveChannel can clear it.
        mEngineConfig.mChannel = channel;

        Logger.d2(LOG_TAG,"===> joinChannel " + channel + " " + uid);
    }

    /**
     * Does nothing when Storage gives no path or no engine exists yet; otherwise replaces the
     * default log file with the per-call one.
     */
    public void setLog(long fromId, long toId) {
        String logFile = Storage.getLogPath(fromId, toId);

        if (logFile != null && mRtcEngine != null) {
            mRtcEngine.setLogFilter(15);
            mRtcEngine.setLogFile(logFile);
        }
    }

    /**
     * The channel argument is used only for logging; the engine leaves whatever channel it is in.
     * This also runs when the engine is null, and still clears the stored channel.
     */
    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

        // The role is read before reset, so the log line shows the role used for this session.
        int clientRole = mEngineConfig.mClientRole;
        mEngineConfig.reset();

        Logger.d2(LOG_TAG,"===> leaveChannel " + channel + " for clientRole=" + clientRole);
    }

    /**
     * On the worker thread, clears mReady, stops the looper so run() returns, and detaches the
     * handler so that queued messages are dropped.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;
        mVideoEnhancer = null;

        Logger.d2(LOG_TAG,"===> exit() > start");

        Looper.myLooper().quit();
        mWorkerHandler.detach();

        Logger.d2(LOG_TAG,"===> exit() > end");
    }

    /**
     * Saves the levels into the shared AgoraConstant defaults on every call. For a broadcaster
     * with PRP_ENABLED, it creates the enhancer if needed and starts it. Factors are applied only
     * when an enhancer exists, so for other roles the values wait for enablePreProcessor.
     */
    public final void setPreParameters(float lighteningLevel, float smoothnessLevel){
        if (mEngineConfig.mClientRole == io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER && AgoraConstant.PRP_ENABLED) {
            if (mVideoEnhancer == null){
                mVideoEnhancer = new AgoraYuvEnhancer(mContext);
            }

            mVideoEnhancer.StartPreProcess();
        }
        AgoraConstant.PRP_DEFAULT_LIGHTNESS = lighteningLevel;
        AgoraConstant.PRP_DEFAULT_SMOOTHNESS = smoothnessLevel;
        if (mVideoEnhancer == null){
            return;
        }

        mVideoEnhancer.SetLighteningFactor(AgoraConstant.PRP_DEFAULT_LIGHTNESS);
        mVideoEnhancer.SetSmoothnessFactor(AgoraConstant.PRP_DEFAULT_SMOOTHNESS);
    }

    /**
     * Creates and starts the enhancer once, for a broadcaster with PRP_ENABLED, setting the stored
     * factors before StartPreProcess. Does nothing if an enhancer already exists.
     */
    public final void enablePreProcessor() {
        if (mEngineConfig.mClientRole == io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER && AgoraConstant.PRP_ENABLED && mVideoEnhancer == null) {
            mVideoEnhancer = new AgoraYuvEnhancer(mContext);

            mVideoEnhancer.SetLighteningFactor(AgoraConstant.PRP_DEFAULT_LIGHTNESS);
            mVideoEnhancer.SetSmoothnessFactor(AgoraConstant.PRP_DEFAULT_SMOOTHNESS);

            mVideoEnhancer.StartPreProcess();
        }
    }

    /**
     * Stops and drops the enhancer, so a later enablePreProcessor builds a new one.
     */
    public final void disablePreProcessor() {
        if (mVideoEnhancer != null) {
            mVideoEnhancer.StopPreProcess();
            mVideoEnhancer = null;
        }
    }


    /**
     * These audio calls go straight to the engine on the caller's thread, not through the handler.
     */
    public void startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    public void stopAudioMixing() {
        mRtcEngine.stopAudioMixing();
    }

    public void resumeAudioMixing() {
        mRtcEngine.resumeAudioMixing();
    }

    public void pauseAudioMixing() {
        mRtcEngine.pauseAudioMixing();
    }

    public void adjustAudioMixingVolume(int volume) {
        mRtcEngine.adjustAudioMixingVolume(volume);
    }

    /**
     * Passes through to the engine; the isLocalAudioMuted flag is changed only by configEngine and
     * the methods below.
     */
    public void muteLocalAudioStream(boolean mute) {
        mRtcEngine.muteLocalAudioStream(mute);
    }

    public int adjustRecordingSignalVolume(int value){
        return  mRtcEngine.adjustRecordingSignalVolume(value);
    }

    /**
     * Mutes by dropping the recording volume to 0 rather than muting the stream. For example, from
     * unmuted it sets volume 0 and returns true, and the next call sets 100 and returns false.
     */
    public boolean switchMuteLocalAudioStream(){
        isLocalAudioMuted = !isLocalAudioMuted;
        if(isLocalAudioMuted){
            adjustRecordingSignalVolume(0);
        }else{
            adjustRecordingSignalVolume(100);
        }

        return isLocalAudioMuted;
    }

    public boolean isLocalAudioMuted(){
        return isLocalAudioMuted;
    }

    public void enableLocalAudioStream(){
        isLocalAudioMuted = false;
        adjustRecordingSignalVolume(100);
    }

    /**
     * Flips the flag, enables or disables engine audio to match, and returns the new state.
     */
    public boolean switchLocalAudio(){
        isAudioEnabled = !isAudioEnabled;
        if(isAudioEnabled){
            mRtcEngine.enableAudio();
        }else{
            mRtcEngine.disableAudio();
        }
        return isAudioEnabled;
    }

    public boolean switchInEarMonitoring(){
        isInEarMonitoring = !isInEarMonitoring;
        mRtcEngine.enableInEarMonitoring(isInEarMonitoring);
        return  isInEarMonitoring;
    }

    /**
     * Holds the worker through a field that detach can clear, so messages that arrive after exit
     * are logged and ignored.
     */
    private static final class WorkerHandler extends Handler {
        private AgoraWorkerThread worker;

        WorkerHandler(AgoraWorkerThread worker) {
            this.worker = worker;
        }

        public void detach() {
            worker = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (worker == null) {
                Logger.d2(LOG_TAG,"handler is already released! " + msg.what);
                return;
            }

            // Each case unpacks msg.obj in the same shape its sender packed it; codes not listed
            // are ignored.
            switch (msg.what) {
                case ACTION_WORKER_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;
                    // This runs on the worker thread, so the re-entered method skips posting and
                    // does the work.
                    worker.preview((boolean) data[0], (SurfaceView) data[1], (int) data[2]);
                    break;
                }
                case ACTION_WORKER_JOIN_CHANNEL: {
                    String[] data = (String[]) msg.obj;

                    worker.joinChannel(data[0], msg.arg1);
                    break;
                }
                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;

                    worker.leaveChannel(channel);
                    break;
                }
                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    worker.configEngine((int) data[0]);
                    break;
                }
                case ACTION_WORKER_THREAD_QUIT: {
                    worker.exit();
                    break;
                }
            }
        }
    }
}
