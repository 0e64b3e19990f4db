/*
 * A task inside a couple activity, with its schedule, type code, per-partner finish codes and a
 * per-day finish map. Day-level completion lives in finishStatusMap, where the value 1 marks a day
 * done: finish writes that value and isDayFinished reads it. isFinished looks only at the separate
 * finishStatus field. The static helpers map TASK_TYPE_* codes to display names.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.resource.CoupleTaskTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoupleTaskEntity implements Serializable {
    public long id;
    public String title;
    public String description;
    public int notifyHours;
    public int notifyMins;
    public List<Integer> dayArr;

    public long actId;
    public int taskType;
    public int finishStatus;

    public int girlFinishStatus;
    public int boyFinishStatus;

    public int currActDay;
    public int currTaskDay;

    public boolean isJoin;

    public long relatedPosterTmplId;

    /**
     * Keyed by activity day; it stays null until finish is first called or the field is set
     * directly.
     */
    public Map<Integer, Integer> finishStatusMap;

    /**
     * Returns false for a null map or a missing day, otherwise true only when the stored code is
     * 1. For example, with {3:1} day 3 gives true and day 4 gives false.
     */
    public boolean isDayFinished(int actDay) {
        if (finishStatusMap == null) {
            return false;
        } else {
            Integer finish = finishStatusMap.get(actDay);
            if (finish == null) {
                return false;
            } else {
                return finish.equals(1);
            }
        }
    }

    /**
     * Creates the map on first use and overwrites any earlier code for that day; finishStatus is
     * left unchanged, so isFinished does not change.
     */
    public void finish(int actDay) {
        if (finishStatusMap == null) {
            finishStatusMap = new HashMap<>();
        }
        finishStatusMap.put(actDay, 1);
    }

    public static final int TASK_TYPE_VIDEO = 1;    //视频任务
    public static final int TASK_TYPE_IMG = 2;      //图文任务
    public static final int TASK_TYPE_AUDIO = 3;    //录音任务
    public static final int TASK_TYPE_TEXT = 4;     //文字任务
    public static final int TASK_TYPE_OTHER = 5;    //普通任务
    public static final int TASK_TYPE_POSTER = 6;   //海报任务


    public boolean isFinished() {
        return finishStatus == 1;
    }

    /**
     * Builds a new list on every call, in display order; TASK_TYPE_TEXT is not in it.
     */
    public static List<CoupleTaskTypeEntity> getTaskTypeList() {
        List<CoupleTaskTypeEntity> list = new ArrayList<>();
        list.add(new CoupleTaskTypeEntity(TASK_TYPE_OTHER, "普通任务"));
        list.add(new CoupleTaskTypeEntity(TASK_TYPE_IMG, "图文任务"));
        list.add(new CoupleTaskTypeEntity(TASK_TYPE_POSTER, "海报任务"));
        list.add(new CoupleTaskTypeEntity(TASK_TYPE_AUDIO, "录音任务"));
        list.add(new CoupleTaskTypeEntity(TASK_TYPE_VIDEO, "视频任务"));
        return list;
    }

    /**
     * Linear search over a freshly built getTaskTypeList; a code not in that list, such as
     * TASK_TYPE_TEXT (4), yields the empty string.
     */
    public static String getTaskTypeName(int type) {
        for(CoupleTaskTypeEntity typeEntity : getTaskTypeList()){
            if(typeEntity.type == type){
                return typeEntity.name;
            }
        }
        return "";
    }
}
