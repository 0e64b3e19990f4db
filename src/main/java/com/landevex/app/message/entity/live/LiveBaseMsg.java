/*
 * Common base for live-room messages that adds a message id, a room id and a live id.
 */
package com.landevex.app.message.entity.live;

import com.landevex.app.message.entity.BaseEmptyMsg;

public class LiveBaseMsg extends BaseEmptyMsg {

    public String msgId;

    public long roomId;

    public long liveId;

}
