/*
 * Wraps one CommentEntity, which stays null until assigned.
 */
package com.landevex.app.data.entity.channel;

public class CommentResultEntity {

    public CommentEntity comment;
}
