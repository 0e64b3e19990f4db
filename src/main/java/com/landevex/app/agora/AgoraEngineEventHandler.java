/*
 * Fans the RTC engine's callbacks out to the registered IEngineEventCallback listeners and tracks
 * which channel is current. mRtcEventHandler receives the engine events, and each of its methods
 * runs the listeners in the order they were added. The join and leave events set or clear
 * mCurrentChannel before the listeners run, so a listener that calls getCurrentChannel already
 * sees the new value.
 */
package com.landevex.app.agora;

import android.content.Context;

import com.landevex.app.log.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the live engine's events and passes each on to every IEngineEventCallback added. It
 * also records the channel joined, which leaving clears.
 */
public class AgoraEngineEventHandler {
    private static final String LOG_TAG = "[AgoraEngineEventHandler] ";

    private final Context mContext;
    private final EngineConfig mConfig;
    /**
     * Copy-on-write, so each loop walks a snapshot: a listener can add or remove listeners, itself
     * included, from inside a callback without breaking the loop, and a removal takes effect from
     * the next event.
     */
    private final CopyOnWriteArrayList<IEngineEventCallback> mHandlers = new CopyOnWriteArrayList<>();

    private String mCurrentChannel;

    public AgoraEngineEventHandler(Context context, EngineConfig config) {
        mContext = context;
        mConfig = config;
    }

    /**
     * Null and an already-added listener are ignored, so one listener gets each event once.
     */
    public void addEventHandler(IEngineEventCallback handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(IEngineEventCallback handler) {
        mHandlers.remove(handler);
    }

    /**
     * Null before the first successful join and after each leave.
     */
    public String getCurrentChannel() {
        return mCurrentChannel;
    }

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.d2(LOG_TAG, "onJoinChannelSuccess " + channel + " " + uid);
            mCurrentChannel = channel;
            for (IEngineEventCallback handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Logger.d2(LOG_TAG, "onLeaveChannel");
            mCurrentChannel = null;
            for (IEngineEventCallback handler : mHandlers) {
                handler.onLeaveChannel(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (IEngineEventCallback handler : mHandlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (IEngineEventCallback handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (IEngineEventCallback handler : mHandlers) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioMixingFinished() {
            for (IEngineEventCallback handler : mHandlers) {
                handler.onAudioMixingFinished();
            }
        }

        // Errors are only logged; no listener hears of them.
        @Override
        public void onError(int err) {
            Logger.d2(LOG_TAG, "onError " + err);
        }
    };
}
