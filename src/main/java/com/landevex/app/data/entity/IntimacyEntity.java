/*
 * Intimacy figures for one user: the total, the level and the percent toward the next level, plus
 * that user's ID, name and avatar.
 */
package com.landevex.app.data.entity;

public class IntimacyEntity {
    public long intimacy;
    public int intimacyLevel;
    public int percent; 	// 这里返回的异性交付的距离下一级亲密度百分比,仅用作计算百分比
    public long uid;
    public String nickName;
    public String avatarUrl;
}
