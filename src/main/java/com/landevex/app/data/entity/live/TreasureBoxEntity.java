/*
 * Treasure box state: whether a new box exists, time until it opens, points gained.
 */
package com.landevex.app.data.entity.live;

public class TreasureBoxEntity {

    //是否有新宝箱
    public boolean hasNewTreasureBox;
    //距离下次开启宝箱的剩余时间
    public long openRemainTime;
    //本次开启获得萌点
    public double mp;

}
