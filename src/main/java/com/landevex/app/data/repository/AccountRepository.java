/*
 * Account lookups and removal on top of BaseDao: the two getters go through the inherited
 * queryByKey, and deleteByUid queries the writable session on the Uid column.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.AccountDao;
import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.Account;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountRepository extends BaseDao<Account> {

    public Account getById(long id) {
        return this.queryByKey(id, Account.class);
    }

    public Account getByUid(Long uid) {
        return this.queryByKey(uid, Account.class);
    }

    /**
     * Only the first matching row is deleted; true comes back even when no row matched, and false
     * only when an exception was caught and printed.
     */
    public boolean deleteByUid(Long uid) {
        try {
            AccountDao dao = manager
                .getWritableSession()
                .getAccountDao();
            QueryBuilder<Account> qb = dao.queryBuilder();
            qb.where(AccountDao.Properties.Uid.eq(uid));
            List<Account> accounts = qb.list();
            if(accounts.size() > 0) {
                dao.delete(accounts.get(0));
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
