package com.landevex.app.data.entity;

/**
 * 私聊消息资源实体类
 */

public class MessageResourceEntity {
    public int resourceType; //媒体类型：0视频 1图片 2音频 3动图
    public String resourceUrl;//文件Url
    public String coverUrl;//封面
    public long resourceDuration;//时长 若有值则展示
    /**
     * Width and height default to 0, so guard them before dividing for an aspect ratio.
     */
    public int width;
    public int height;
}
