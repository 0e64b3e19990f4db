/*
 * Section list item: the two-argument constructor makes a header row with the given text, and the
 * other wraps a CoupleTaskEntity as a content row.
 */
package com.landevex.app.vo;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;

public class RoomActTaskSectionVO extends SectionEntity<CoupleTaskEntity> {

    public RoomActTaskSectionVO(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RoomActTaskSectionVO(CoupleTaskEntity taskEntity) {
        super(taskEntity);
    }

}
