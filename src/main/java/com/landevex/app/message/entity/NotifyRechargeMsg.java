/*
 * Recharge notification payload with a uid, business type, related id and text content.
 */
package com.landevex.app.message.entity;

public class NotifyRechargeMsg {
    public long uid;
    public String bizType;
    public long relatedId;
    public String content;
}
