package com.landevex.app.event.live;

/**
 * 语音房伴奏（音乐）合成完成事件
 */
public class LiveAudioMixingFinishedEvent {
}
