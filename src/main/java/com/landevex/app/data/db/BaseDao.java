package com.landevex.app.data.db;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base of the repositories: keeps the DbManager, writes through the writable session and reads
 * through the readable one, as the repositories' own queries do. The two sessions cache entities
 * separately, so each write drops the readable session's cached entities of that type and the
 * next read loads the stored row.
 */
public class BaseDao<T> {
    protected DbManager manager;

    public BaseDao() {
        manager = DbManager.getInstance();
    }

    public long insert(T object) {
        long rowId = manager.getWritableSession().insert(object);
        detachReadable(object);
        return rowId;
    }

    public long insertOrReplace(T object) {
        long rowId = manager.getWritableSession().insertOrReplace(object);
        detachReadable(object);
        return rowId;
    }

    /**
     * Inserts the row, or replaces the one stored under the same key.
     */
    public void insertOrUpdate(T object) {
        insertOrReplace(object);
    }

    public void update(T object) {
        manager.getWritableSession().update(object);
        detachReadable(object);
    }

    public void delete(T object) {
        manager.getWritableSession().delete(object);
        detachReadable(object);
    }

    /**
     * Looks the row up by its SQLite rowid.
     */
    @SuppressWarnings("unchecked")
    public T queryById(long id, Class<T> entityClass) {
        return (T) manager.getReadableSession().getDao(entityClass).loadByRowId(id);
    }

    /**
     * Looks the row up by its primary key.
     */
    @SuppressWarnings("unchecked")
    public T queryByKey(Long key, Class<T> entityClass) {
        AbstractDao<T, Long> dao = (AbstractDao<T, Long>) manager.getReadableSession().getDao(entityClass);
        return dao.load(key);
    }

    private void detachReadable(T object) {
        manager.getReadableSession().getDao(object.getClass()).detachAll();
    }
}
