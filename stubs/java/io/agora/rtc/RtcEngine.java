/*
 * Stand-in for Agora's RTC SDK (io.agora.rtc), a voice/video device and renderer that no registry
 * serves. No audio or video is captured, sent or played. The engine keeps its settings and
 * reports to its handler what the app waits for: joining a channel (onJoinChannelSuccess, with
 * the uid given, or a new one for 0) and leaving it (onLeaveChannel), and, through ChannelPresence,
 * the other devices in the same channel: their join (onUserJoined), leave (onUserOffline) and
 * video mute (onRemoteVideoStats with no data, onFirstRemoteVideoDecoded when it is back). No
 * volume is reported and audio mixing never plays. Every call answers 0 (success).
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine sInstance;
    private static int sLastUid = 0;

    private final IRtcEngineEventHandler mHandler;
    private String mChannel;
    private int mUid;
    private long mJoinTime;
    private ChannelPresence mPresence;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mChannel != null) {
            leaveChannel();
        }
        mChannel = channelName;
        mUid = optionalUid != 0 ? optionalUid : nextUid();
        mJoinTime = System.currentTimeMillis();
        if (mHandler != null) {
            mHandler.onJoinChannelSuccess(mChannel, mUid, 0);
            mPresence = new ChannelPresence(mHandler, mChannel, mUid);
        }
        return 0;
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - mJoinTime) / 1000);
        stats.users = 1;
        mChannel = null;
        if (mPresence != null) {
            mPresence.leave();
            mPresence = null;
        }
        if (mHandler != null) {
            mHandler.onLeaveChannel(stats);
        }
        return 0;
    }

    private static synchronized int nextUid() {
        return ++sLastUid;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role, String permissionKey) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setPreferHeadset(boolean enabled) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        if (mPresence != null) {
            mPresence.say(muted ? "video-off" : "video-on");
        }
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }
}
