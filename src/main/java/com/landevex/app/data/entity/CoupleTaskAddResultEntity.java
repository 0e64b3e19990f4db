package com.landevex.app.data.entity;

public class CoupleTaskAddResultEntity {
    /**
     * Only taskId is mapped; the gemCost sent alongside it is not kept.
     */
    public long taskId;

    //     taskId: 1001, //任务Id
//  gemCost: 200, //添加任务花费的钻石
}
