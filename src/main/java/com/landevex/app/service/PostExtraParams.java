/*
 * Serializable holder of optional post settings that PostService carries in an Intent extra and
 * copies field by field onto the post.
 */
package com.landevex.app.service;

import java.io.Serializable;

public class PostExtraParams implements Serializable {
    /**
     * 需要分享到的房间ID列表
     */
    public String syncPost2RoomIds = "";
    /**
     * 是否需要分享到个人主页
     */
    public int syncPost2PersonalPage = 0;
    /**
     * 关联ID
     */
    public long relatedId;
    /**
     * 关联任务ID
     */
    public long relatedMissionId;
    /**
     * 发布动态是否匿名
     */
    public boolean anonymous = false;
}
