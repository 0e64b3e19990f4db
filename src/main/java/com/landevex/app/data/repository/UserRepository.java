package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.User;

public class UserRepository extends BaseDao<User> {

    /**
     * The stored user with this uid as its key, or null.
     */
    public User getByUid(long uid) {
        return this.queryByKey(uid, User.class);
    }
}
