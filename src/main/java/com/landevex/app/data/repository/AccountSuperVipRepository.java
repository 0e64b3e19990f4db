/*
 * Reads and removes AccountSuperVip rows: getById goes through the inherited queryById, and find
 * queries the Uid column through the readable session.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.AccountSuperVipDao;
import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.AccountSuperVip;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountSuperVipRepository extends BaseDao<AccountSuperVip> {

    public AccountSuperVip getById(long id) {
        return queryById(id, AccountSuperVip.class);
    }

    public void deleteByUid(long uid) {
        AccountSuperVip item = this.getById(uid);
        if(item != null) {
            this.delete(item);
        }
    }

    /**
     * Returns the first row whose Uid equals uid, or null when none match; exceptions from the
     * query are not caught here and reach the caller.
     */
    public AccountSuperVip find(long uid) {
        AccountSuperVipDao dao = manager.getReadableSession().getAccountSuperVipDao();
        QueryBuilder<AccountSuperVip> qb = dao.queryBuilder();
        qb.where(AccountSuperVipDao.Properties.Uid.eq(uid));
        List<AccountSuperVip> accounts = qb.list();
        if(accounts != null && !accounts.isEmpty()) {
            return accounts.get(0);
        } else {
            return null;
        }
    }


}
