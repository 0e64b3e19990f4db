/*
 * Page of TopicUsersEntity items with a context string and a hasMore flag.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class RecommendTopicListEntity {
    public List<TopicUsersEntity> list;
    public String context;
    public boolean hasMore;
}
