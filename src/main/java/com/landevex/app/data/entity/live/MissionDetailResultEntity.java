/*
 * A mission with its finished flag and a nested page of related posts.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.mission.MissionEntity;

public class MissionDetailResultEntity {
    public MissionEntity mission;
    public boolean finished;
    public MissionPostListResultEntity relatedPostsNode;
}
