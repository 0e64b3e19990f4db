package com.landevex.app.data.entity;

import java.util.List;

public class CallInviteEntity {
//      "selTopics": ["事业婚姻","音乐影视"],  
//      "fromUid": 1000,     
//      "fromAvatarUrl": "calculator;#ACAC3C;#5D5DAC",  
//      "fromNickName": "我是邀请者翻天更1",  
//      "callMediaType": "voice", 
//      "callPrice": 123,  
//      "id": 14,
//		  "fromPay": true,
//      "createTime": 2389039083333 // 邀请时间
    public List<String> selTopics;
    public long fromUid;
    public String fromAvatarUrl;
    public String fromNickName;
    public String callMediaType;
    public long callPrice;
    public long id;
    /**
     * fromPay true marks a paid invite; createTime is in epoch milliseconds, judging by the sample
     * magnitude.
     */
    public boolean fromPay;
    public long createTime;
}
