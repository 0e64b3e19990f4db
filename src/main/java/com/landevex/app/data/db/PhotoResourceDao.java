/*
 * Maps PhotoResource objects to the PhotoResource table, keyed by a primitive long id, and also
 * serves the to-many list of photo resources belonging to a Post by matching POST_ID. The columns
 * _id, POST_ID and RESOURCE_URL keep positions 0 to 2 throughout the bind and read methods.
 * _queryPost_PhotoResources builds one parameterised query the first time it is called, caches it
 * in a field shared by all threads, and then runs a per-thread copy with the requested postId
 * bound.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.PhotoResource;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class PhotoResourceDao extends AbstractDao<PhotoResource, Long> {

    public static final String TABLENAME = "PhotoResource";
    private DaoSession daoSession;


    public static class Properties {
        /**
         * id is a primitive long, so unlike the other keys here it is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PostId = new Property(1, long.class, "postId", false, "POST_ID");
        public final static Property ResourceUrl = new Property(2, String.class, "resourceUrl", false, "RESOURCE_URL");
    }

    /**
     * Built lazily on the first relationship lookup and reused afterwards; access to the null
     * check is guarded by synchronizing on this DAO.
     */
    private Query<PhotoResource> post_PhotoResourcesQuery;

    public PhotoResourceDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PhotoResourceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is also NOT NULL here, which matches the primitive id field.
        db.execSQL("CREATE TABLE " + constraint + "\"PhotoResource\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"POST_ID\" INTEGER NOT NULL ," + // 1: postId
                "\"RESOURCE_URL\" TEXT);"); // 2: resourceUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PhotoResource\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoResource entity) {
        stmt.clearBindings();
        // id is a primitive and always bound, so an insert writes the entity's current id rather
        // than leaving _id for SQLite to choose.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPostId());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            // A null resourceUrl stays unbound and becomes NULL, which relies on the clearBindings
            // call above.
            stmt.bindString(3, resourceUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoResource entity) {
        // Same bindings for the platform SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPostId());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(3, resourceUrl);
        }
    }

    @Override
    protected final void attachEntity(PhotoResource entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, since the primitive key maps to a NOT NULL column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PhotoResource readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 2 in constructor order; only resourceUrl can come
        // back null.
        PhotoResource entity = new PhotoResource( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // resourceUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoResource entity, int offset) {
        // Updates an existing instance in place with the same column mapping as above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPostId(cursor.getLong(offset + 1));
        entity.setResourceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhotoResource entity, long rowId) {
        // Example: rowId 8 sets id to 8 and returns 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhotoResource entity) {
        if(entity != null) {
            // A null entity yields null rather than throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoResource entity) {
        // Every call throws UnsupportedOperationException, whatever the entity passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /** Internal query to resolve the "photoResources" to-many relationship of Post. */
    public List<PhotoResource> _queryPost_PhotoResources(long postId) {
        // Only one thread can test and build the shared query at a time, so it is built once; the
        // lock is released before the query runs.
        synchronized (this) {
            if (post_PhotoResourcesQuery == null) {
                QueryBuilder<PhotoResource> queryBuilder = queryBuilder();
                // The null value only reserves parameter index 0 in the built query; each call
                // replaces it through setParameter below.
                queryBuilder.where(Properties.PostId.eq((Object)null), new WhereCondition[0]);
                post_PhotoResourcesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance bound to the calling thread, so setting its
        // parameter does not disturb other threads using the cached query.
        Query<PhotoResource> query = post_PhotoResourcesQuery.forCurrentThread();
        // Example: postId 7 returns every PhotoResource row whose POST_ID is 7, or an empty list
        // if there are none.
        query.setParameter(0, postId);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update operations on PhotoResource rows.
        return true;
    }
    
}
