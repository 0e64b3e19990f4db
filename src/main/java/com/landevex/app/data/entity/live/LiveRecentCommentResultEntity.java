/*
 * Wraps a list of LiveCommentEntity items under the field list.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class LiveRecentCommentResultEntity {
    public List<LiveCommentEntity> list;
}
