/*
 * A room activity: template link, type and status codes, timing, texts, counts, owning room, and
 * joined users grouped by a string key. getBoys and getGirls read joinUsers under the keys "1" and
 * "0" and never return null. type uses the TYPE_* values.
 */
package com.landevex.app.data.entity.live;

import android.support.annotation.NonNull;

import com.landevex.app.data.entity.UserSimpleInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomActEntity implements Serializable {
    public long id;
    public long tmplId;
    public int type;
    public int subType;
    public int status;      // ROOM_ACT_STATUS_DEFAULT

    public Map<String, List<UserSimpleInfoEntity>> joinUsers;   //key "1": boys, "0": girls

    public long createTime;
    public long startTime;
    public long finishTime;
    public long lastUpdateTime;

    public String title;
    public String description;
    public String coverUrl;
    public int dayCount;
    public int coupleCount;

    public long uid;

    public long roomId;
    public String roomTitle;

    public long joinUsersCount;

    public String roomActTmplTitle;
    public String shareTitle;

    public boolean isSelected;

    public boolean joining;

    /**
     * When the key is present, the map's own list comes back, so edits to it change joinUsers.
     * Otherwise a fresh empty list comes back, and edits to it are lost.
     */
    @NonNull
    public List<UserSimpleInfoEntity> getBoys() {
        List<UserSimpleInfoEntity> list = null;
        if (joinUsers != null) {
            list = joinUsers.get("1");
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same as getBoys but for key "0"; a map that holds only "1" gives an empty list here.
     */
    @NonNull
    public List<UserSimpleInfoEntity> getGirls() {
        List<UserSimpleInfoEntity> list = null;
        if (joinUsers != null) {
            list = joinUsers.get("0");
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * There is no code 4; the values jump from 3 to 5.
     */
    public static final int ROOM_ACT_STATUS_DEFAULT = 1;            //未开始
    public static final int ROOM_ACT_STATUS_ENROLLING = 2;          //报名中
    public static final int ROOM_ACT_STATUS_ENROLLING_FINISH = 3;   //报名结束
    public static final int ROOM_ACT_STATUS_PAIR_FINISH = 5;        //匹配完成
    public static final int ROOM_ACT_STATUS_FINISH = 6;             //活动结束
    public static final int ROOM_ACT_STATUS_CANCEL = -1;            //活动取消

    public static final int TYPE_CP = 1;
    public static final int TYPE_TASK_GROUP = 2;
}
