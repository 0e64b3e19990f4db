/*
 * Describes a media resource in a chat message. For gifts, fromGiftDonateMsg sets resourceType 1
 * and stores income in resourceDuration.
 */
package com.landevex.app.message.entity;

public class PrivateChatResourceMsg {
    public int resourceType;
    public String resourceUrl;
    public String resourceName;
    public String coverUrl; // 封面图
    public int width; //比例：视频或者图片的宽
    public int height;
    public int resourceCount;
    public long resourceDuration;
}
