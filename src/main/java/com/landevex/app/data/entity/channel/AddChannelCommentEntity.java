/*
 * Holds a comment id and a creation time, both longs, through plain getters and setters with no
 * checks; both stay 0 until set.
 */
package com.landevex.app.data.entity.channel;

public class AddChannelCommentEntity {

    private long cmtId;

    private long createTime;

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
