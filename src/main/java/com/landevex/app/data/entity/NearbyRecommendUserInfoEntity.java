/*
 * Holds a nearby user's uid, nickname, avatar URL and an int distance.
 */
package com.landevex.app.data.entity;

public class NearbyRecommendUserInfoEntity {

    public long uid;

    public String nickName;

    public String avatarUrl;


    public int distance;


}
