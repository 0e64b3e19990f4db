/*
 * Display model of one chat message, built from a stored ChatMessage. It carries sender, resource
 * and lock data plus a row type that chooses how the message is drawn. Type codes come in pairs,
 * with the sender form even and the local form odd, alongside a separator type and a system-tip
 * type. The helpers derive lock state, payment state and media kind from the raw fields.
 */
package com.landevex.app.vo;

import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.data.db.po.ChatMessage;

public class ChatMessageVO{

    public final static int TYPE_SEPARATOR = 1;
    /**
     * In each pair the sender form is even and the local form is the next odd number, e.g. sender
     * text 2 and local text 3, sender image 4 and local image 5.
     */
    public final static int TYPE_LOCAL_TEXT = 3;
    public final static int TYPE_SENDER_TEXT = 2;

    public final static int TYPE_LOCAL_IMG = 5;
    public final static int TYPE_SENDER_IMG = 4;

    public final static int TYPE_LOCAL_VIDEO = 7;
    public final static int TYPE_SENDER_VIDEO = 6;

    public final static int TYPE_LOCAL_GIFT = 9;
    public final static int TYPE_SENDER_GIFT = 8;

    public final static int TYPE_LOCAL_VIDEO_CHAT = 11;
    public final static int TYPE_SENDER_VIDEO_CHAT = 10;

    public final static int TYPE_LOCAL_AUDIO = 13;
    public final static int TYPE_SENDER_AUDIO = 12;

    public final static int TYPE_LOCAL_CHAT_INVITE = 15;
    public final static int TYPE_SENDER_CHAT_INVITE = 14;

    public final static int TYPE_LOCAL_MP = 17;
    public final static int TYPE_SENDER_MP = 16;


    public final static int TYPE_LOCAL_CP_REPORT = 19;
    public final static int TYPE_SENDER_CP_REPORT = 18;

    public final static int TYPE_SYSTEM_TIPS = 100;

    public long id;
    public String msgId;
    public Long conversationId;
    public Long localUid;
    public Long senderUid;
    public String senderNickname;
    //发送方头像url
    public String senderAvatarUrl;
    //资源名称
    public String resourceName;
    //资源类型
    public int resourceType;
    //资源宽度
    public int resourceWidth;
    //资源高度
    public int resourceHeight;
    //资源文件个数
    public int resourceCount;
    //资源时长
    public long resourceDuration;
    //资源URL
    public String resourceUrl;


    //消息类型:视频==3,图片==2,礼物==101
    public int contentType;
    public String content;
    //消息的创建时间
    public long createTime;
    public int status;

    //时间分割内容
    public String timeSeparatorContent = "";
    /**
     * A new object is a separator row until a real type is assigned.
     */
    public int type = TYPE_SEPARATOR;
    public String coverUrl;

    /**
     * Locked whenever unlockPrice is zero or more. A price of 0, the field's default, counts as
     * locked; only a negative price means no lock.
     */
    public boolean isLock() {
        return unlockPrice>=0;
    }

    //是否已经支付
    public int hasPaid = 0;
    public boolean randomMsg = false;

    /**
     * Any positive hasPaid counts as paid; 0 and negative values do not.
     */
    public boolean isPaid(){
        return hasPaid>0;
    }

    public boolean isVideo(){
        return contentType == 3;
    }

    public boolean isImg(){
        return contentType ==2;
    }

    public boolean isGift(){
        return contentType == 101;
    }


    //解锁所需的豆花对，小于0时不加锁
    public int unlockPrice;

    /**
     * Builds the view object from the stored message through ObjectCopyUtil.
     */
    public static ChatMessageVO from(ChatMessage message){
        return ObjectCopyUtil.copyObject(message,ChatMessageVO.class);
    }
}
