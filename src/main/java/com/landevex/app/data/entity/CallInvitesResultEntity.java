package com.landevex.app.data.entity;

import java.util.List;

public class CallInvitesResultEntity {
    // { "list":[
    //	  {
    //      "selTopics": ["事业婚姻","音乐影视"],
    //      "fromUid": 1000,
    //      "fromAvatarUrl": "calculator;#ACAC3C;#5D5DAC",
    //      "fromNickName": "我是邀请者翻天更1",
    //      "callMediaType": "voice",
    //      "callPrice": 123,
    //      "id": 14, //约会ID
    //      "createTime": 2389039083333 // 邀请时间
    //      "fromPay": true, // 是否付费邀请，true，是，false，非
    //}],
    // "hasMore": true,
    // "context": "1001:1444378108184:80"}
    public List<CallInviteEntity> list;
    /**
     * Paging: hasMore says whether another page exists, and context is the server's opaque cursor,
     * as in the sample.
     */
    public boolean hasMore;
    public String context;
}
