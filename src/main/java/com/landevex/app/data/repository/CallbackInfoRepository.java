/*
 * Queries stored CallbackInfo rows: the newest row for a call id, the number of unhandled rows for
 * a recipient inside a time window, and a newest-first page of rows for a recipient. The count and
 * page methods catch and print any exception and then fall back to 0 or an empty list; getByCallId
 * does not catch.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.CallbackInfoDao;
import com.landevex.app.data.db.po.CallbackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CallbackInfoRepository extends BaseDao<CallbackInfo> {


    public CallbackInfo getById(long id) {
        return queryById(id, CallbackInfo.class);
    }

    /**
     * Sorting by ArriveTime descending makes the first row the most recent arrival for that
     * callId; null when none match.
     */
    public CallbackInfo getByCallId(Long callId) {
        CallbackInfoDao dao = manager.getReadableSession().getCallbackInfoDao();
        QueryBuilder<CallbackInfo> qb = dao.queryBuilder();
        qb.where(CallbackInfoDao.Properties.CallId.eq(callId))
                .orderDesc(CallbackInfoDao.Properties.ArriveTime);
        List<CallbackInfo> items = qb.list();
        if(items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    public long getUnhandleCount(Long toUid, long timeoutMs) {
        long count = 0;
        try {
            long now = System.currentTimeMillis();
            // Only rows that arrived after now minus timeoutMs count; for example, with timeoutMs
            // 60000 and now 1000000, rows with ArriveTime above 940000 and Status 0 are counted.
            long timeoutTime = now - timeoutMs;
            CallbackInfoDao dao = manager.getWritableSession().getCallbackInfoDao();
            QueryBuilder<CallbackInfo> qb = dao.queryBuilder();
            qb.where(CallbackInfoDao.Properties.ToUid.eq(toUid))
                    .where(CallbackInfoDao.Properties.ArriveTime.gt(timeoutTime))
                    .where(CallbackInfoDao.Properties.Status.eq(0));
            count = qb.count();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    public List<CallbackInfo> getList(Long toUid, int page, int size) {
        List<CallbackInfo> returnList = null;

        try {

            // Page numbers are 1-based; a page or size below 1 is raised to 1, so the offset
            // computed below is never negative.
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = size;
            if (loadSize < 1) {
                loadSize = 1;
            }

            CallbackInfoDao dao = manager.getReadableSession().getCallbackInfoDao();
            QueryBuilder<CallbackInfo> qb = dao.queryBuilder();
            // Offset is (page-1)*size: page 3 with size 20 skips 40 rows and returns rows 41 to 60
            // by arrival time, newest first.
            qb.where(CallbackInfoDao.Properties.ToUid.eq(toUid))
                    .orderDesc(CallbackInfoDao.Properties.ArriveTime)
                    .offset((loadPage - 1) * loadSize)
                    .limit(loadSize);

            returnList = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Callers get a non-null list, empty when the query failed or matched nothing.
        if (returnList == null) {
            returnList = new ArrayList<>();
        }

        return returnList;

    }

}
