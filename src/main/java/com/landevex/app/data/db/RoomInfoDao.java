/*
 * Maps RoomInfo entities to and from the SQLite table RoomInfo through greenDAO's AbstractDao,
 * keyed by a nullable Long room id held in the _id column. The Properties ordinals, the column
 * order in createTable, the bind indexes in bindValues and the cursor offsets in readEntity all
 * follow one order. A column that is added or moved must therefore change in all four places
 * together. On insert the base class binds the values and hands the new row id to
 * updateKeyAfterInsert. On query it reads rows back with readKey and readEntity.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.RoomInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "RoomInfo".
*/
public class RoomInfoDao extends AbstractDao<RoomInfo, Long> {

    public static final String TABLENAME = "RoomInfo";

    /**
     * Properties of entity RoomInfo.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, stored in _id as SQLite's row id.
         * Ordinal n is bound at index n+1 and read at cursor offset+n. For example, RecentlyActId
         * (ordinal 2) is bound at index 3 and read at offset+2.
         */
        public final static Property RoomId = new Property(0, Long.class, "roomId", true, "_id");
        public final static Property RecentlyPostId = new Property(1, Long.class, "recentlyPostId", false, "RECENTLY_POST_ID");
        public final static Property RecentlyActId = new Property(2, Long.class, "recentlyActId", false, "RECENTLY_ACT_ID");
        /**
         * long.class marks a column that is never null. It is NOT NULL in createTable and is bound
         * and read without null checks.
         */
        public final static Property LastMissionShowTime = new Property(3, long.class, "lastMissionShowTime", false, "LAST_MISSION_SHOW_TIME");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Only the two-argument constructor sets this; otherwise it stays null, and attachEntity
     * passes null to each entity.
     */
    private DaoSession daoSession;


    public RoomInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RoomInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY without NOT NULL, an insert that leaves it NULL gets
        // a row id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"RoomInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: roomId
                "\"RECENTLY_POST_ID\" INTEGER," + // 1: recentlyPostId
                "\"RECENTLY_ACT_ID\" INTEGER," + // 2: recentlyActId
                "\"LAST_MISSION_SHOW_TIME\" INTEGER NOT NULL ," + // 3: lastMissionShowTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RoomInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomInfo entity) {
        // Clearing first turns every index skipped below into NULL, so no value bound for an
        // earlier entity carries over to this one.
        stmt.clearBindings();
 
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(1, roomId.longValue());
        }
 
        Long recentlyPostId = entity.getRecentlyPostId();
        if (recentlyPostId != null) {
            stmt.bindLong(2, recentlyPostId.longValue());
        }
 
        Long recentlyActId = entity.getRecentlyActId();
        if (recentlyActId != null) {
            stmt.bindLong(3, recentlyActId.longValue());
        }
        // Primitive fields are always bound, so a 0 is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getLastMissionShowTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must stay identical, or rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomInfo entity) {
        stmt.clearBindings();
 
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(1, roomId);
        }
 
        Long recentlyPostId = entity.getRecentlyPostId();
        if (recentlyPostId != null) {
            stmt.bindLong(2, recentlyPostId);
        }
 
        Long recentlyActId = entity.getRecentlyActId();
        if (recentlyActId != null) {
            stmt.bindLong(3, recentlyActId);
        }
        stmt.bindLong(4, entity.getLastMissionShowTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(RoomInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is non-zero when the
        // cursor also carries other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong returns 0 for a NULL
        // value.
        RoomInfo entity = new RoomInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // roomId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recentlyPostId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // recentlyActId
            cursor.getLong(offset + 3), // lastMissionShowTime
            cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomInfo entity, int offset) {
        // Refills an existing instance, key included, in the same column order as the constructor
        // call above.
        entity.setRoomId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecentlyPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRecentlyActId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLastMissionShowTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomInfo entity, long rowId) {
        // Copies the row id back so later updates and deletes can find the row. When roomId was
        // already set, the row id equals it.
        entity.setRoomId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomInfo entity) {
        if(entity != null) {
            return entity.getRoomId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomInfo entity) {
        return entity.getRoomId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an instance in place through the
        // three-argument readEntity.
        return true;
    }
    
}
