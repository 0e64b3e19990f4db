/*
 * Serializable mission record with its preview posts that also serves as a multi-type list item.
 * The adapter's item type is the mission type itself, so the MISSION_TYPE constants 1 to 5 double
 * as view types.
 */
package com.landevex.app.data.entity.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.landevex.app.data.entity.channel.PostEntity;

import java.io.Serializable;
import java.util.List;

public class MissionEntity implements MultiItemEntity, Serializable {

    public long id;
    public long uid;
    public String title;
    public String description;
    public long createTime;
    public long showedCount;
    public int status;
    public int missionType; // 任务类型
    public long postCount;
    public List<PostEntity> previewPosts;

    // 任务类型:视频
    public static final int MISSION_TYPE_VIDEO = 1;
    // 任务类型:图片
    public static final int MISSION_TYPE_IMAGE = 2;
    // 任务类型:语音
    public static final int MISSION_TYPE_AUDIO = 3;
    // 任务类型:文本
    public static final int MISSION_TYPE_TEXT = 4;
    // 任务类型:其他
    public static final int MISSION_TYPE_OTHER = 5;

    /**
     * A missionType outside 1 to 5 is passed through unchanged, so the adapter sees whatever value
     * was stored.
     */
    @Override
    public int getItemType() {
        return missionType;
    }
}
