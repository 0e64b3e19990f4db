/*
 * Declares callbacks for engine events: users joining or going offline, audio mixing finishing,
 * speaker volume reports, and joining or leaving a channel.
 */
package com.landevex.app.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface IEngineEventCallback {
    void onUserJoined(int uid, int callType);

    void onUserOffline(int uid, int state);
    void onAudioMixingFinished();

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onJoinChannelSuccess(String channel, int uid, int cdnAvailableBandwidth);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);
}
