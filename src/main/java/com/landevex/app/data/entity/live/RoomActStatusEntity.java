/*
 * Status summary of one room activity: its ids, template ids, type codes, join state, status and
 * start time.
 */
package com.landevex.app.data.entity.live;

public class RoomActStatusEntity {

    public long actId;
    public int type;
    public String actTitle;
    public String actTmplId;
    public long taskTmplId;
    public boolean joinStatus;

    public int status;
    public int subType;
    public long startTime;

    /**
     * These codes differ from RoomActEntity's: here 5 is STATUS_FINISH, while there 5 is
     * ROOM_ACT_STATUS_PAIR_FINISH and 6 is ROOM_ACT_STATUS_FINISH.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_APPLY = 2;
    public static final int STATUS_APPLY_COMPLETE = 3;
    public static final int STATUS_COUPLE_COMPLETE = 4;
    public static final int STATUS_FINISH = 5;
    public static final int STATUS_CANCEL = -1;

}
