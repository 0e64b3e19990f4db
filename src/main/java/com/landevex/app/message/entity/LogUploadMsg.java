/*
 * Payload with a triggering uid and a live id.
 */
package com.landevex.app.message.entity;

public class LogUploadMsg {
    public long uid; // 触发消息的uid
    public long liveId;
}
