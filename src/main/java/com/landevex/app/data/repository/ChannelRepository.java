/*
 * Loads a user's channels one page at a time, newest LastUpdateTime first, through the readable
 * session, and returns an empty list rather than null when the query fails.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.ChannelDao;
import com.landevex.app.data.db.po.Channel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelRepository extends BaseDao<Channel> {

    public List<Channel> getListByUid(Long uid, int page, int size) {
        List<Channel> returnList = null;

        try {
            // Page is 1-based, and both page and size are raised to at least 1; for example, page
            // 0 with size 0 loads just the first channel.
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = size;
            if (loadSize < 1) {
                loadSize = 1;
            }

            ChannelDao dao = manager.getReadableSession().getChannelDao();
            QueryBuilder<Channel> qb = dao.queryBuilder();
            // The offset is (page-1)*size, so page 2 with size 10 starts at the eleventh most
            // recently updated channel.
            qb.where(ChannelDao.Properties.Uid.eq(uid))
                    .orderDesc(ChannelDao.Properties.LastUpdateTime)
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
