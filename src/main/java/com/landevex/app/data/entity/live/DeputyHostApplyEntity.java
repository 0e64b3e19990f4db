/*
 * One application to become deputy host of a live: the applicant's identity, the target liveId, an
 * int status code with no named values here, and a creation time. toString prints all six fields.
 */
package com.landevex.app.data.entity.live;

public class DeputyHostApplyEntity {

    public long uid;
    public String avatarUrl;
    public String nickName;
    public long liveId;
    public int status;
    public long createTime;

    @Override
    public String toString() {
        return "DeputyHostApplyEntity{" +
                "uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", liveId=" + liveId +
                ", status=" + status +
                ", createTime=" + createTime +
                '}';
    }
}
