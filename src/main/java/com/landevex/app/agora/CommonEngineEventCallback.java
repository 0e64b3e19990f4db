/*
 * Implements every IEngineEventCallback method with an empty body, so a subclass can override only
 * the events it needs and ignore the rest.
 */
package com.landevex.app.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public class CommonEngineEventCallback implements IEngineEventCallback {
    @Override
    public void onUserJoined(int uid, int callType) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int cdnAvailableBandwidth) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }
}
