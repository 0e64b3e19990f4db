package com.landevex.app.message.entity;

public class MusicDownloadMsg {
    public long uid; //消息目标uid
    public String resourceUrl; // 下载资源url
    public long size; //曲子大小，单位：byte
    public String name; // 曲子名称
    public long pushTime; // 推送时间，单位：毫秒
}
