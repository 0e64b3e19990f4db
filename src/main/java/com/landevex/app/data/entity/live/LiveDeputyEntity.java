/*
 * A deputy host of a live: identity fields, a mic status code, nullable permission flags and a
 * recent post id.
 */
package com.landevex.app.data.entity.live;

import java.io.Serializable;

public class LiveDeputyEntity implements Serializable{
    public long uid;
    public String nickName;
    public String avatarUrl;

    /**
     * Starts at 1, the same default that LiveEntity gives hostMicStatus.
     */
    public int micStatus = 1;

    /**
     * Boxed, so null means unset; unboxing a null value into a boolean throws
     * NullPointerException.
     */
    public Boolean allowFollow;
    public Boolean allowDisconnect;

    public long recentlyPostId;

    public LiveDeputyEntity(){
    }

    public LiveDeputyEntity(long uid, String nickName, String avatarUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Prints only uid, nickName and avatarUrl.
     */
    @Override
    public String toString() {
        return "LiveDeputyEntity{" +
                "uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
