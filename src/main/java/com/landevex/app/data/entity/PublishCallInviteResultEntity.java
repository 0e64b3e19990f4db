/*
 * Holds receiveCount as a boxed Long, so it stays null unless set.
 */
package com.landevex.app.data.entity;

public class PublishCallInviteResultEntity {
    public Long receiveCount;
}
