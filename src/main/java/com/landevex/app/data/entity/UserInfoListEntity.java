/*
 * Page of UserInfoEntity users with context and hasMore, plus LiveEntity and RoomEntity fields
 * that stay null unless assigned.
 */
package com.landevex.app.data.entity;

import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;

import java.util.List;

public class UserInfoListEntity {
    public String context;
    public List<UserInfoEntity> users;
    public boolean hasMore;
    public LiveEntity live;
    public RoomEntity room;
}
