/*
 * Wraps one MatchInfoEntity in joinedCallInfo, which stays null until assigned.
 */
package com.landevex.app.data.entity;

/**
 * 撮合通道信息实体类
 */

public class MatchInfoResultEntity {
    public MatchInfoEntity joinedCallInfo;//对方信息
}
