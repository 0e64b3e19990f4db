/*
 * Event carrying the other user's id as a boxed Long, which can be null.
 */
package com.landevex.app.event.chat;

/**
 * 进入新会话
 */
public class NewVideoPersonalChatEvent {
    public Long otherUid;

    public NewVideoPersonalChatEvent(Long otherUid) {
        this.otherUid = otherUid;
    }
}
