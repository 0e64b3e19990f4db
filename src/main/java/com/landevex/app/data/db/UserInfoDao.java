/*
 * Maps UserInfo entities to and from the SQLite table UserInfo through greenDAO's AbstractDao,
 * keyed by a nullable Long uid stored in _id. The two post id columns are nullable and
 * null-checked on write and read. updateTime is primitive and always present. The Properties
 * ordinals, the createTable column order, the bind indexes and the cursor offsets follow one order
 * and must change together. After an insert, updateKeyAfterInsert writes the row id back into uid.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UserInfo".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "UserInfo";

    /**
     * Properties of entity UserInfo.
     */
    public static class Properties {
        /**
         * Uid is the primary key in _id, the SQLite row id. It is a Long, so a UserInfo may be
         * inserted without one.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property PostIdForRedPoint = new Property(1, Long.class, "postIdForRedPoint", false, "POST_ID_FOR_RED_POINT");
        public final static Property PostIdForTip = new Property(2, Long.class, "postIdForTip", false, "POST_ID_FOR_TIP");
        /**
         * UpdateTime has ordinal 3, so it is bound at index 4 and read at cursor offset + 3.
         */
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Set only by the two-argument constructor. Otherwise it stays null, and attachEntity passes
     * null along.
     */
    private DaoSession daoSession;


    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so a null uid on insert makes SQLite assign
        // the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"UserInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"POST_ID_FOR_RED_POINT\" INTEGER," + // 1: postIdForRedPoint
                "\"POST_ID_FOR_TIP\" INTEGER," + // 2: postIdForTip
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first makes each index skipped for a null value NULL, rather than a value bound
        // earlier for another UserInfo.
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid.longValue());
        }
 
        Long postIdForRedPoint = entity.getPostIdForRedPoint();
        if (postIdForRedPoint != null) {
            stmt.bindLong(2, postIdForRedPoint.longValue());
        }
 
        Long postIdForTip = entity.getPostIdForTip();
        if (postIdForTip != null) {
            stmt.bindLong(3, postIdForTip.longValue());
        }
        // updateTime is primitive and always bound, so an unset time is stored as 0.
        stmt.bindLong(4, entity.getUpdateTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement;
     * both must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        Long postIdForRedPoint = entity.getPostIdForRedPoint();
        if (postIdForRedPoint != null) {
            stmt.bindLong(2, postIdForRedPoint);
        }
 
        Long postIdForTip = entity.getPostIdForTip();
        if (postIdForTip != null) {
            stmt.bindLong(3, postIdForTip);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(UserInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Nullable Long columns use isNull because getLong returns 0 for NULL, which would be
        // indistinguishable from a real post id of 0.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // postIdForRedPoint
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // postIdForTip
            cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing instance, uid included, in the same order as the constructor call
        // above.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostIdForRedPoint(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPostIdForTip(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies the row id back so that a UserInfo inserted with a null uid can later be updated
        // or deleted by key.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True once uid is set, either by the caller or by updateKeyAfterInsert.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing UserInfo in place through the
        // three-argument readEntity.
        return true;
    }
    
}
