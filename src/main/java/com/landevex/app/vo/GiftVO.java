/*
 * Plain mutable gift record: catalog fields plus the local user's owned count and display
 * duration.
 */
package com.landevex.app.vo;

public class GiftVO {
    public int id;
    public String name;
    public int status;
    public int type;
    public int subType;
    public String description;
    public String imgUrl;
    public String imgGifUrl;
    public int price;
    public int unit;
    public long createTime;
    public long lastUpdateTime;

    //我的此礼物拥有的数量
    public int myCount;
    //礼物展示位的时长
    public int giftExpendTime;
}
