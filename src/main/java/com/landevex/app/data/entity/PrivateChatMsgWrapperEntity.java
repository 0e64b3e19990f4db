package com.landevex.app.data.entity;

public class PrivateChatMsgWrapperEntity {
    public PrivateChatMsgEntity msg;
    /**
     * These codes differ from chatMsgType in msg: here 2 is audio and 3 is video.
     */
    public int baseType;   //0文本 1图片 2音频 3视频
    public int subType;    //如果是文本，则subType有意义，1：钻石不足提示 2：赠送钻石消息 3：其它（不存在的值） 4:撤回
}
