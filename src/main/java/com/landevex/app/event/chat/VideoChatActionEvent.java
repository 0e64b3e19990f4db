/*
 * Event describing one video-chat action: the other party's id, nickname and avatar, the action
 * code, call length and receiver flag. Payment fields are added afterwards through
 * setPayerAndPrice.
 */
package com.landevex.app.event.chat;

import com.landevex.app.common.util.StringUtils;

public class VideoChatActionEvent {

    public String mediaType;
    // 对方id
    public long otherUid;
    // 对方昵称
    public String otherNickName;
    // 对方头像
    public String otherAvatarUrl;

    // 动作类型
    public int action;
    // 付费标识，默认0
    public int isPayer = 0;
    // 金额
    public long money = 0;
    // 通话时长
    public int timeLength;
    // 是否是接收方
    public boolean isReceiver = false;


    public VideoChatActionEvent(String mediaType, long otherUid, String otherNickName, String otherAvatarUrl, boolean isReceiver, int action, int timeLength) {
        this.mediaType = mediaType;
        this.otherUid = otherUid;
        this.otherNickName = otherNickName;
        this.otherAvatarUrl = otherAvatarUrl;
        this.isReceiver = isReceiver;
        this.action = action;
        this.timeLength = timeLength;
        // An empty media type falls back to "video", so subscribers get a usable value without
        // checking.
        if (StringUtils.isEmpty(this.mediaType)) {
            this.mediaType = "video";
        }
    }

    /**
     * The constructor leaves isPayer and money at 0; call this to fill them.
     */
    public void setPayerAndPrice(int isPayer, long money) {
        this.isPayer = isPayer;
        this.money = money;
    }
}
