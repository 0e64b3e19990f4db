/*
 * Loads every LiveAlbumItem row for a user id through the readable session, without ordering or
 * paging.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.LiveAlbumItemDao;
import com.landevex.app.data.db.po.LiveAlbumItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LiveAlbumItemRepository extends BaseDao<LiveAlbumItem> {

    public List<LiveAlbumItem> listByUid(long uid) {
        List<LiveAlbumItem> itemList = null;
        try {
            LiveAlbumItemDao dao = manager.getReadableSession().getLiveAlbumItemDao();
            QueryBuilder<LiveAlbumItem> qb = dao.queryBuilder();
            qb.where(LiveAlbumItemDao.Properties.Uid.eq(uid));
            itemList = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A caught exception leaves itemList null, so callers get an empty list rather than null.
        if(itemList == null) {
            itemList = new ArrayList<>();
        }

        return itemList;
    }

}
