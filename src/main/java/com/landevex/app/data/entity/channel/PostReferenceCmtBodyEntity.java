/*
 * A referenced comment embedded in a PostEntity: author details, a verified flag, the content, and
 * two status ints, mStatus and status.
 */
package com.landevex.app.data.entity.channel;

public class PostReferenceCmtBodyEntity {
    public long uid;

    public String nickName;

    public String avatarUrl;

    public boolean isV;

    public String content;

    public int mStatus;

    public int status;
}
