/*
 * Describes a room activity template along with the state of any activity running from it.
 * setByRoomActStatus copies the status, actId, taskTmplId and actTitle in, hasRunningAct reads
 * status, and setFinishStatus resets all four to their empty values.
 */
package com.landevex.app.vo;

import android.support.annotation.NonNull;

import com.landevex.app.data.entity.live.RoomActStatusEntity;

import java.io.Serializable;

public class RoomActTmplVO implements Serializable {

    public String id;

    public String actTitle;
    public String title;
    public long defaultTaskTmpl;

    public String coverUrl;
    public String iconUrl;
    public String description;
    public int type;

    public String shareTitle;

    public int subType;

    public int dayCount;

    public long createTime;

    public int status = 0;
    public long actId;// 正在进行中的活动ID，没有为0
    public long taskTmplId;// 正在进行中的活动的任务模板ID，没有为0

    public void setByRoomActStatus(@NonNull RoomActStatusEntity actStatus) {
        this.status = actStatus.status;
        this.actId = actStatus.actId;
        this.taskTmplId = actStatus.taskTmplId;
        this.actTitle = actStatus.actTitle;
    }

    public boolean isCpType() {
        return type == 1;
    }

    /**
     * Statuses 2, 3 and 4 count as running, while 0, 1 and 5 or above do not.
     */
    public boolean hasRunningAct() {
        return status >= 2
                && status <= 4;
    }

    public void setFinishStatus() {
        actId = 0;
        status = 0;
        taskTmplId = 0;
        actTitle = null;
    }

}
