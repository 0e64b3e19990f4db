/*
 * Wraps a list of PrivateChatMsgWrapperEntity items in its list field.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class RandomChatMessagesResultEntity {
    public List<PrivateChatMsgWrapperEntity> list;
}
