package com.landevex.app.data.entity;

public class GiftDonationEntity {
    public long id;
    public String bizType;
    public long relatedId;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long receiverUid;
    public int giftId;
    public int num;
    public int price;
    public String giftName;
    public String giftDescription;
    public String giftImgUrl;
    public String giftGifImgUrl;
    public int giftExpendTime;
    /**
     * worth and worthDy stay separate because they are in different currencies per their notes.
     */
    public long worth; // 广播价值，木瓜
    public long worthDy; // 广播价值钻，壕礼
    /**
     * Applies only to gifts other than voice-listening gifts; otherwise it is expected to be 0.
     */
    public long otherIncome; // 非听声礼物送出后获得的额外收入
//    "id": 359,
//    "uid": 1017136,
//    "avatarUrl": "kirby.hud.2@nurase;#d46ede;#b54ac9;#e6ebea",
//    "receiverUid": 1016483,
//    "giftId": 17,
//    "num":2,
//    "price": 66666,
//    "giftName": "东时代",
//    "giftDescription": "阿斯顿发生的发生的发生",
//    "giftImgUrl": "abejs.ndh.32@jakw;#19acc0;#87d2d5;#775c16",
//    "giftGifImgUrl": "filer.js.8@,fw;#f86e36;#ca403a;#951280",
//    "giftExpendTime": 8,
//    "worth": 20000,
//    "worthDy": 1000
}
