/*
 * One page of CommentEntity items, with a next-page cursor and a hasMore flag.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

/**
 * 频道评论列表(分页), 形同 CommentListEntity
 */
public class ChannelCommentListEntity {
    public List<CommentEntity> list;

    public String context;

    public boolean hasMore;
}
