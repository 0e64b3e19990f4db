/*
 * A gift catalogue item: its ID, create and update times, type and subtype codes, status,
 * description, price, image and animated image URLs, the user's own count, a unit, and the time
 * the animation plays before the gif shows.
 */
package com.landevex.app.data.entity;

public class GiftEntity {
    public int id;
    public long createTime;
    public long lastUpdateTime;
    public String name;
    public int type;
    public int subType;//意义不明
    public int status; // 1 正常
    public String description;
    public int price;
    public String imgUrl;
    public int myCount;
    public int unit;
    public String imgGifUrl;
    public int giftExpendTime; // 动画出场时长，在动画时长到起始几秒出现本礼物gif

    //            "id":XX,
//            "createTime":"2016-09-12 15:03:24",
//            "lastUpdateTime":"2016-09-12 15:03:48",
//            "name":"玫瑰花",
//            "type":5,
//            "subType":4,
//            "status":1,
//            "description":"浪漫的玫瑰花，送给你最爱的人",
//            "price":100,
//            "imgUrl":"http://xxx",
//            "myCount": 1,
//            "unit":1
}
