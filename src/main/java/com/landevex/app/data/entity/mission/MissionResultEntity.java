/*
 * Wraps a single mission record.
 */
package com.landevex.app.data.entity.mission;

public class MissionResultEntity {

    public MissionEntity mission;
}
