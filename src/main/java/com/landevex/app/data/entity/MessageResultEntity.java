/*
 * Holds a message id, a tips string and a long conversation id as public fields.
 */
package com.landevex.app.data.entity;

/**
 * 发送消息result实体类
 */

public class MessageResultEntity {
    public String msgId;
    public String tips;
    public long conversationId;
}
