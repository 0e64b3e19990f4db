/*
 * Reads a user's gift packs: every pack with a given status, newest StartTime first, and the
 * newest pack with a given giftPackId. Both queries catch and print exceptions; getList then
 * returns an empty list and getByGiftPackId returns null.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.GiftPackDao;
import com.landevex.app.data.db.po.GiftPack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GiftPackRepository extends BaseDao<GiftPack> {


    public List<GiftPack> getList(long uid, int status) {
        List<GiftPack> returnList = null;
        try {
            GiftPackDao dao = manager.getReadableSession().getGiftPackDao();
            QueryBuilder<GiftPack> qb = dao.queryBuilder();
            // Status is matched exactly and the result is not paged, so every matching pack is
            // loaded.
            qb.where(GiftPackDao.Properties.Uid.eq(uid))
                    .where(GiftPackDao.Properties.Status.eq(status))
                    .orderDesc(GiftPackDao.Properties.StartTime);
            returnList = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (returnList == null) {
            returnList = new ArrayList<>();
        }
        return returnList;
    }

    public GiftPack getById(Long id) {
        return super.queryById(id, GiftPack.class);
    }

    public GiftPack getByGiftPackId(Long uid, String giftPackId) {
        List<GiftPack> returnList = null;
        try {
            GiftPackDao dao = manager.getReadableSession().getGiftPackDao();
            QueryBuilder<GiftPack> qb = dao.queryBuilder();
            // Ordering by StartTime descending makes index 0 the most recently started pack when a
            // user has several rows with the same giftPackId.
            qb.where(GiftPackDao.Properties.Uid.eq(uid))
                    .where(GiftPackDao.Properties.GiftPackId.eq(giftPackId))
                    .orderDesc(GiftPackDao.Properties.StartTime);

            returnList = qb.list();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null stands for both no match and a failed query, so callers cannot tell the two apart.
        if (returnList == null || returnList.size() <= 0) {
            return null;
        }
        return returnList.get(0);
    }

}
