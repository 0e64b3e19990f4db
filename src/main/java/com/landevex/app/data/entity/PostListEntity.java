/*
 * A serializable page of PostEntity items, with a total count, a cursor string and a hasMore flag,
 * read and written through plain accessors.
 */
package com.landevex.app.data.entity;

import com.landevex.app.data.entity.channel.PostEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户动态列表(分页): context 为下一页的游标, count 为总数
 */
public class PostListEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private List<PostEntity> list;
    private int count;
    private String context;
    private boolean hasMore;

    public List<PostEntity> getList() {
        return list;
    }

    public void setList(List<PostEntity> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContext() {
        return context;
    }

    /**
     * Named isHasMore to follow bean naming for a boolean property called hasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
