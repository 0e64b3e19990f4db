/*
 * Chat message fields that toMap flattens into a string map with all six keys always present.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageParams {
    //消息接受者的uid
    public long toUid;
    //消息内容
    public String content;
    //消息类型
    public int chatMsgType;
    //解锁价格
    public int unlockPrice = -1;
    //消息内容的json {@link MessageResourceParams}
    public String resourceJson;
    //是否是群聊消息
    public int isGroupMsg;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("toUid", String.valueOf(this.toUid));
        // content and resourceJson pass through StringUtils.ensureNotEmpty before being put.
        params.put("content", StringUtils.ensureNotEmpty(this.content));
        params.put("chatMsgType", String.valueOf(this.chatMsgType));
        // unlockPrice stays -1 unless it is set, and that -1 is sent as is.
        params.put("unlockPrice", String.valueOf(this.unlockPrice));
        params.put("resourceJson", StringUtils.ensureNotEmpty(this.resourceJson));
        params.put("isGroupMsg", String.valueOf(this.isGroupMsg));
        return params;
    }

}
