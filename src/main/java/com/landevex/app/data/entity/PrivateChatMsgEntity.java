package com.landevex.app.data.entity;

public class PrivateChatMsgEntity {
    public String msgId;
    public long conversationId;//会话id
    public long senderUid;//发送者id
    public String senderNickname;//昵称
    public String senderAvatarUrl;//头像
    public long createTime;//消息时间
    public int chatMsgType;//消息类型 0文本 1图片 2语音 3视频 4消息已被屏蔽 5帖子 6上传通讯录提示文本 7加好友提示文本  8直聊匹配提示文本  9系统通知
    public String content;//消息内容
    /**
     * resourceType codes differ from chatMsgType: here 0 is video, there 3 is.
     */
    public MessageResourceEntity resourceInfo;//媒体类型：0视频 1图片 2音频
    /**
     * Starts at -1, the unknown marker, and as an int it is never null.
     */
    public int unlockPrice = -1;//空则为免费消息；-1为不确定有没有，需要判断最后一条是否需要解锁
    public String formerContent;//目标图片/视频id
    public boolean randomMsg = false;//直聊消息
}
