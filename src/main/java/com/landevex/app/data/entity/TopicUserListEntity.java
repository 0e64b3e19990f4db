package com.landevex.app.data.entity;

import java.util.List;

/**
 * 话题下用户列表
 */

public class TopicUserListEntity {

    /**
     * 分页Id(下一页传这个)
     */
    public String context;

    /**
     * 是否还有更多
     */
    public boolean hasMore;

    /**
     * 用户列表
     */
    public List<UserSimpleInfoEntity> list;



}
