/*
 * An intimacy level plus a rank, where a rank of 0 means the user is not ranked.
 */
package com.landevex.app.data.entity;

public class IntimacyInfoResultEntity {

    public int intimacyLevel;
    public long rank; // 排名，没有排名的时候是 0
}
