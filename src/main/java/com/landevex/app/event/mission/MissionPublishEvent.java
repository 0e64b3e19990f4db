/*
 * Event holding one MissionEntity in a public field, passed in at construction.
 */
package com.landevex.app.event.mission;

import com.landevex.app.data.entity.mission.MissionEntity;

public class MissionPublishEvent {

    public MissionEntity mission;

    public MissionPublishEvent(MissionEntity mission) {
        this.mission = mission;
    }
}
