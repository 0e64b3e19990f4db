/*
 * Wraps the list of LiveCpPairEntity pairs produced for a room.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

/**
 * 房主配对结果
 */
public class RoomMakePairResultEntity {

    public List<LiveCpPairEntity> pairResult;
}
