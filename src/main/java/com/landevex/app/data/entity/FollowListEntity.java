/*
 * One page of users, returned together with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class FollowListEntity {
    public String context;
    public boolean hasMore;
    public List<UserInfoEntity> users;
}
