/*
 * Topic list entry that pairs a topic string with one of three item-type codes, plus a helper that
 * wraps a list of tag strings as entries.
 */
package com.landevex.app.model;

import java.util.ArrayList;
import java.util.List;

//话题列表item
public class TopicItem {
    //类型
    public static final int TOPIC_ITEM_TYPE_SELECTED = 1;
    public static final int TOPIC_ITEM_TYPE_INPUT = 2;
    public static final int TOPIC_ITEM_TYPE_RECOMMEND = 3;

    public String topic;

    //item 类型
    public int itemType;

    public TopicItem(String topic, int itemType) {
        this.topic = topic;
        this.itemType = itemType;
    }

    /**
     * Always returns a new list, which is empty for null or empty input; tags keep their order and
     * any duplicates, and all of them get the same itemType.
     */
    public static List<TopicItem> getTopicItemListFromTopicList(List<String> tags, int itemType) {
        List<TopicItem> topicItems = new ArrayList<TopicItem>();
        if (tags != null && tags.size() > 0) {
            for (String s : tags) {
                topicItems.add(new TopicItem(s, itemType));
            }
        }
        return topicItems;
    }
}
