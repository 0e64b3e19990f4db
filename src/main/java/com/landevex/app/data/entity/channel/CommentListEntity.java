/*
 * Bundles a list of CommentEntity with a context and a hasMore flag; the context here is a plain
 * String, not a ChannelContextEntity.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class CommentListEntity {
    public List<CommentEntity> list;

    public String context;

    public boolean hasMore;
}
