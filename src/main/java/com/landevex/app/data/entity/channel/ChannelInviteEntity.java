/*
 * Records an invite from one user id to another, with the sender's nickname; PostListResultEntity
 * holds one of these.
 */
package com.landevex.app.data.entity.channel;

public class ChannelInviteEntity {
    public long fromUid;
    public long toUid;
    public String fromNickName;

}
