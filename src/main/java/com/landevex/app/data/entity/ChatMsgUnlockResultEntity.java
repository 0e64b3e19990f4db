package com.landevex.app.data.entity;

public class ChatMsgUnlockResultEntity {
    /**
     * Identifies the message that the unlocked resourceInfo belongs to.
     */
    public String msgId; // 消息ID
    public MessageResourceEntity resourceInfo;
    //    videoUrl: , // 只有视频消息有
//    imgUrl: , // 只有图片信息有
//    weixinId: // 只有微信信息有
}
