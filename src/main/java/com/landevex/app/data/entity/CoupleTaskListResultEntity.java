package com.landevex.app.data.entity;

import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.RoomActEntity;

import java.util.List;

/**
 * Couple-task list response: the tasks with their bonus, plus the room activity state that decides
 * whether a task can be started, requested or is over.
 */
public class CoupleTaskListResultEntity {
    public List<CoupleTaskEntity> cpTasks;
    public RoomActEntity roomAct;

    //            "cpTasks": [
//    {
//      "id": 123,
//            "creatorv": 11,
//            "content": "你是谁",
//            "bonus": 120, // 奖金
//    },
//    {
//      "id": 124,
//            "creatorv": 12,
//            "content": "你难道是谁",
//            "bonus": 12000 // 奖金
//    }
//            ],
//  "roomAct": {
//      "hasMyAct": 1,  // 0表示没有自己本人的活动，1表示有,
//            "title": "洞房进行时，我们结婚不分手",
//
//            "titleUrl": "url",
//            "hasCouplesAct": true, // 是否存在情侣合作活动（若存在，仅显示情侣合活动）
//                    "isFull": false,  // 是否已满，新增参数用于今后的扩展，这里只用决定状态，而不用再次处理
//                    "roomTaskOp": "request" // start, request, over,
//  },
}
