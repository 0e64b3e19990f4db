/*
 * Mutable event with no constructor arguments: whoever posts it builds it and then sets the uid
 * and the follow state through setters. Unset fields read as 0 and false, and toString prints
 * both.
 */
package com.landevex.app.event;

/**
 * A follow change: the user's uid and whether that user is now followed.
 */
public class FollowEvent {
    private long followedUserUid;
    private boolean followedUser;

    public long getFollowedUserUid() {
        return followedUserUid;
    }

    public void setFollowedUserUid(long followedUserUid) {
        this.followedUserUid = followedUserUid;
    }

    public boolean isFollowedUser() {
        return followedUser;
    }

    public void setFollowedUser(boolean followedUser) {
        this.followedUser = followedUser;
    }

    @Override
    public String toString() {
        return "FollowEvent{" +
                "followedUserUid=" + followedUserUid +
                ", followedUser=" + followedUser +
                '}';
    }
}
