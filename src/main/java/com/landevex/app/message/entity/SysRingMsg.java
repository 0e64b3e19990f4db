/*
 * Counters of system messages, holding a total plus like, follow, cmt and other counts.
 */
package com.landevex.app.message.entity;

public class SysRingMsg {
    public int total; // 系统消息条数
    public int like;
    public int follow;
    public int cmt;
    public int other;

    /**
     * Sets every counter to zero, which Java already does for int fields.
     */
    public SysRingMsg() {
        total = 0;
        like = 0;
        follow = 0;
        cmt = 0;
        other = 0;
    }

    @Override
    public String toString() {
        // The text form shows only total.
        return "SysRingMsg{" +
                "total=" + total +
                '}';
    }
}
