/*
 * Bundles a list of topic strings with a String context and a hasMore flag.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

public class TopicListEntity {
    public List<String> topics;
    public String context;
    public boolean hasMore;
}
