/*
 * Pages the group messages stored for one local user, newest CreateTime first, and returns an
 * empty list when the query fails or finds nothing.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.GroupMessageDao;
import com.landevex.app.data.db.po.GroupMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroupMessageRepository extends BaseDao<GroupMessage> {

    public List<GroupMessage> getList(long localUid, int page, int pageSize) {
        List<GroupMessage> returnList = null;

        try {
            // Page and pageSize below 1 become 1, keeping the offset (page-1)*size at zero or
            // above.
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = pageSize;
            if (loadSize < 1) {
                loadSize = 1;
            }

            GroupMessageDao dao = manager.getReadableSession().getGroupMessageDao();
            QueryBuilder<GroupMessage> qb = dao.queryBuilder();
            // For example, page 3 with pageSize 10 skips the 20 newest messages and returns the
            // next 10.
            qb.where(GroupMessageDao.Properties.LocalUid.eq(localUid))
                    .orderDesc(GroupMessageDao.Properties.CreateTime)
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
