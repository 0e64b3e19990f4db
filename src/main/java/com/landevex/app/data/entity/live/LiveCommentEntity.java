/*
 * A comment in a live room: sender identity and flags, content with a colour string, a type code,
 * an optional resource and a send status code.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.mp.MpItemEntity;

import java.util.List;

public class LiveCommentEntity {
    public long uid;
    public String avatarUrl;
    public String nickName;
    public long level = 0;
    public String content;
    public String contentColor;
    /**
     * Defaults to CMT_TYPE_TEXT, so an object built without a type reads as text until it is set.
     */
    public int cmtType = CMT_TYPE_TEXT;
    public boolean fromSys;
    public LiveCommentResourceEntity resourceInfo;
    public int status;
    public boolean isGiftSend;
    public boolean isFollow;
    public boolean isHost;
    public long identity;
    public String msgId;

    public long relativeIdentity;
    public List<MpItemEntity> inUseMpItems;

    /**
     * Zero means success. Each negative code marks a stage that is in progress or failed: -1 and
     * -2 for upload, -3 and -4 for send.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_UPLOAD_FAIL = -1;
    public static final int STATUS_UPLOADING = -2;
    public static final int STATUS_SEND_FAIL = -3;
    public static final int STATUS_SENDING = -4;

    public static final int CMT_TYPE_TEXT = 1;
    public static final int CMT_TYPE_AUDIO = 2;
    public static final int CMT_TYPE_IMG = 3;
}
