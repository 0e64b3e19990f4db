/*
 * Payload pairing a uid with its rank, and toString prints both.
 */
package com.landevex.app.message.entity;

public class MatchRankMsg {
    public long uid;
    public long rank; // 排名

    @Override
    public String toString() {
        return "MatchRankMsg{" +
                "uid=" + uid +
                ", rank=" + rank +
                '}';
    }
}
