package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.UserInfo;

public class UserInfoRepository extends BaseDao<UserInfo> {

    /**
     * The stored record of uid, or null.
     */
    public UserInfo get(long uid) {
        return this.queryByKey(uid, UserInfo.class);
    }

    /**
     * Records the post id whose red point the user has seen.
     */
    public void updatePostIdForRedPoint(long uid, long postId) {
        UserInfo userInfo = getOrCreate(uid);
        userInfo.setPostIdForRedPoint(postId);
        userInfo.setUpdateTime(System.currentTimeMillis());
        this.insertOrUpdate(userInfo);
    }

    /**
     * Records the post id whose tip the user has seen.
     */
    public void updatePostIdForTip(long uid, long postId) {
        UserInfo userInfo = getOrCreate(uid);
        userInfo.setPostIdForTip(postId);
        userInfo.setUpdateTime(System.currentTimeMillis());
        this.insertOrUpdate(userInfo);
    }

    /**
     * A new record starts with both post ids at 0, so neither reads back as null.
     */
    private UserInfo getOrCreate(long uid) {
        UserInfo userInfo = this.get(uid);
        if (userInfo == null) {
            userInfo = new UserInfo(uid, 0L, 0L, 0L);
        }
        return userInfo;
    }
}
