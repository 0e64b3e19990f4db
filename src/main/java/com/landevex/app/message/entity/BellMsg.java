/*
 * Payload carrying a single count of system messages.
 */
package com.landevex.app.message.entity;

public class BellMsg {
    public int total; // 系统消息条数
}
