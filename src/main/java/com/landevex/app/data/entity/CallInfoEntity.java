package com.landevex.app.data.entity;

public class CallInfoEntity {
//    {
//        "fromUid": -1,//主叫id
//            "callSubType": "random",//random/invite
//            "price": -1,//单价，如果为抢单邀请，该字段为付费或付钻者的出价(请注意与主播收益的区别)
//            "callId": -1,
//            "toUid": -1,//被叫id
//            "payer": -1,//通话费用支付方
//            "callType": "portrait",//portrait/topic
//            "mediaType": "voice",//video/voice
//            "createTime": -1,//请求创建时间
//            "lastUpdateTime": -1,//最后一次更新时间
//            "status": "unpaid"//unpaid/busy/calling/idle
//    }
    public long fromUid;
    public String callSubType;
    public String callType;
    public String mediaType;
    /**
     * payer holds a uid, which the sample shows equal to fromUid for a random call.
     */
    public long payer;
    public long price;

    /**
     * In the sample, -1 marks an unset id, and fromUid, toUid and payer use the same placeholder.
     */
    public long callId;
    public long toUid;

    public long createTime;
    public long lastUpdateTime;
    public String status;

    public String showAvatarUrl;
    public String showNickName;
}
