/*
 * Reads Resource rows through the greenDAO session of the inherited manager. It can read by key,
 * read every row, or read only rows flagged for automatic download whose local version differs
 * from the server version. The list methods replace a null result with an empty list, so callers
 * can iterate directly.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.ResourceDao;
import com.landevex.app.data.db.po.Resource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ResourceRepository extends BaseDao<Resource> {

    public Resource get(long id) {
        return this.queryByKey(id, Resource.class);
    }

    /**
     * Never returns null.
     */
    public List<Resource> loadAll() {
        // Uses the writable session even though it only reads. There is no try block here, so
        // unlike loadAllNeedUpdate a database error reaches the caller.
        List<Resource> list = manager.getWritableSession().getResourceDao().loadAll();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Resources marked for automatic download whose local version differs from the server's.
     * Never returns null.
     */
    public List<Resource> loadAllNeedUpdate() {
        List<Resource> list = null;
        try {
            ResourceDao dao = manager.getWritableSession().getResourceDao();
            QueryBuilder<Resource> qb = dao.queryBuilder();
            // greenDAO property conditions compare a column with a value, so the column-to-column
            // test is raw SQL on the alias T that greenDAO gives the queried table. A row where
            // either version is NULL does not match, because <> with NULL is not true in SQL.
            qb.where(ResourceDao.Properties.AutoDownload.eq(true),
                    new WhereCondition.StringCondition("T.\"" + ResourceDao.Properties.LocalVersion.columnName
                            + "\" <> T.\"" + ResourceDao.Properties.Version.columnName + "\""));
            list = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
