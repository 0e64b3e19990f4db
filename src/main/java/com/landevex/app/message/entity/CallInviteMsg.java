package com.landevex.app.message.entity;

/**
 * A call invite pushed by another user: who sends it, the text shown, and when it was pushed and
 * when it expires (both in milliseconds).
 */
public class CallInviteMsg {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public String content;
    public long pushTime; // 推送时间，单位：毫秒
    public long expireTime; // 过期时间，单位：毫秒

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * True once the expiry time has passed.
     */
    public boolean isExpire() {
        return System.currentTimeMillis() > expireTime;
    }

    @Override
    public String toString() {
        return "CallInviteMsg{" +
                "uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", pushTime=" + pushTime +
                ", expireTime=" + expireTime +
                '}';
    }
}
