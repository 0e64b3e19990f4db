/*
 * One page of blocked users, returned together with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class BlackListResultEntity {
    public boolean hasMore;
    public String context;
    public List<UserInfoEntity> list;
 }
