/*
 * Describes a comment using boxed Long and Integer fields, so any of them can be null rather than
 * 0, and a replies list of nested CommentEntity objects that forms a tree.
 */
package com.landevex.app.data.entity.channel;

import java.util.List;

public class CommentEntity {

    public Long cmtId;

    public Long uid;

    public String content;

    public Long createTime;

    //点赞数
    public Integer giftCount;

    public Integer replyCount;

    public String avatarUrl;

    public String nickName;

    //回复
    public List<CommentEntity> replies;
}
