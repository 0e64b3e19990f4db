/*
 * Reports the block relation between the requester and another user in both directions, as two
 * independent flags.
 */
package com.landevex.app.data.entity;

public class BlackStatusResultEntity {
    //		"isFromInToBlackList":true,
    //		"isToInFromBlackList: false}

    public boolean isFromInToBlackList; // 请求者是否已经把对方加入黑名单，：true/false
    public boolean isToInFromBlackList;// // 对方是否已经把请求者加入黑名单：true/false
 }
