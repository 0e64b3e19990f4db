/*
 * Pages a user's system messages out of the local greenDAO database through the readable session
 * of the inherited manager. Paging inputs are clamped, and the ordering and windowing happen in
 * SQL. Any failure yields an empty list after the stack trace is printed.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.SysMessageDao;
import com.landevex.app.data.db.po.SysMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SysMessageRepository extends BaseDao<SysMessage> {

    /**
     * Messages of uid, newest first by CreateTime. page and pageSize below 1 become 1, and page 2
     * with size 20 starts after 20 rows. Never returns null.
     */
    public List<SysMessage> getList(long uid, int page, int pageSize) {
        List<SysMessage> returnList = null;

        try {
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = pageSize;
            if (loadSize < 1) {
                loadSize = 1;
            }

            SysMessageDao dao = manager.getReadableSession().getSysMessageDao();
            QueryBuilder<SysMessage> qb = dao.queryBuilder();
            // The offset is (page - 1) * size. For example, page 3 with size 10 skips 20 rows and
            // returns rows 21 to 30 of the newest-first order.
            qb.where(SysMessageDao.Properties.Uid.eq(uid))
                    .orderDesc(SysMessageDao.Properties.CreateTime)
                    .offset((loadPage - 1) * loadSize)
                    .limit(loadSize);

            returnList = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (returnList == null) {
            returnList = new ArrayList<>();
        }

        return returnList;
    }
}
