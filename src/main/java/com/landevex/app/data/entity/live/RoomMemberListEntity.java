/*
 * Holds a room's member list as simple user info entries.
 */
package com.landevex.app.data.entity.live;

import com.landevex.app.data.entity.UserSimpleInfoEntity;

import java.util.List;

public class RoomMemberListEntity {

    public List<UserSimpleInfoEntity> members;
}
