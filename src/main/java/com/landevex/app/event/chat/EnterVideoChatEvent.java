package com.landevex.app.event.chat;

/**
 * 进入视频聊天会话
 */
public class EnterVideoChatEvent {
}
