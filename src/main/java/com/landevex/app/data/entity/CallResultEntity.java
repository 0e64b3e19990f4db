package com.landevex.app.data.entity;

public class CallResultEntity {
    // "call": {
    //		"callId": 1082,
    //		"callMethod": null,
    //		"callSubType": "random",
    //		"callType": "portrait",
    //		"callerAccumFreeSeconds": null,
    //		"callerAvatarUrl": "calculator;#b2b2b2;#bfbfbf;#ffffff",
    //		"callStatus": "idle",
    //		"createTime": 1446952192000,
    //		"fromId": 1016620,
    //		"fromUid": 1016620,
    //		"lastUpdateTime": 1446952192000,
    //		"mediaType": "voice",
    //		"payer": 1016620,
    //		"price": 150,
    //		"receiver": -1,
    //		"receiverAvatarUrl": "",
    //		"receiverNickName": "",
    //		"roomId": 1001003,
    //		"toId": -1,
    //		"toUid": -1,
    //		"userId": -1
    //	  },
    // "robPrice": 30 // 给出的通话抢单售价，没有抢单时：-1L
    public CallInfoEntity call;
    /**
     * Holds -1 when there was no grab order, so check it before showing a price.
     */
    public long robPrice;
}
