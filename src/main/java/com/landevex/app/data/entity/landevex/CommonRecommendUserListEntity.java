/*
 * Holds a list of HomeUserEntity users, with no context or hasMore fields.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

public class CommonRecommendUserListEntity {
    public List<HomeUserEntity> users;
}
