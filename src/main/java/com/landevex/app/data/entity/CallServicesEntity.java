package com.landevex.app.data.entity;

public class CallServicesEntity {
//    "callServices":{
//        "voice":25,
//                "video":25
//    }
    // 单位钻石
    public long voice;
    public long video;
}
