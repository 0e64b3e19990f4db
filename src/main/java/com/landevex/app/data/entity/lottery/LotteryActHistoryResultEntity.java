/*
 * Holds a plain list of lottery activities.
 */
package com.landevex.app.data.entity.lottery;

import java.util.List;

public class LotteryActHistoryResultEntity {

    public List<LotteryActEntity> list;
}
