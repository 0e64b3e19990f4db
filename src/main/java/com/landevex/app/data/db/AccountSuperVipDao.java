/*
 * Maps AccountSuperVip objects to rows of the AccountSuperVip SQLite table and back for greenDAO's
 * AbstractDao, keyed by a primitive long uid stored in the _id column. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes in bindValues and the cursor offsets
 * in readEntity all follow one layout. A column added or moved must therefore change in all four
 * places together. Entities that are read or attached receive the DaoSession passed to the
 * two-argument constructor.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.AccountSuperVip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "AccountSuperVip".
*/
public class AccountSuperVipDao extends AbstractDao<AccountSuperVip, Long> {

    public static final String TABLENAME = "AccountSuperVip";

    /**
     * Properties of entity AccountSuperVip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, mapping uid to "_id"; each
         * ordinal also equals the column's position after the cursor offset.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property RemainTime = new Property(3, long.class, "remainTime", false, "REMAIN_TIME");
        public final static Property ExpireTime = new Property(4, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public AccountSuperVipDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AccountSuperVipDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the rowid itself;
        // the three numeric columns are NOT NULL to match primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"AccountSuperVip\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"REMAIN_TIME\" INTEGER NOT NULL ," + // 3: remainTime
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 4: expireTime
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AccountSuperVip\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountSuperVip entity) {
        // The statement is reused across entities, so clearing comes first: a null type or title
        // is then left unbound and stored as NULL instead of keeping the previous entity's string.
        stmt.clearBindings();
        // Bind index is ordinal plus one because SQLite parameters are 1-based; uid is always
        // bound since a primitive long cannot be null.
        stmt.bindLong(1, entity.getUid());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getRemainTime());
        stmt.bindLong(5, entity.getExpireTime());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountSuperVip entity) {
        // Same bindings as the DatabaseStatement overload, written against the Android statement
        // type; the two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getRemainTime());
        stmt.bindLong(5, entity.getExpireTime());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void attachEntity(AccountSuperVip entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity receives this DAO's session, which may be null
        // (see daoSession).
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3 the key is
        // column 3 and status is column 8.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public AccountSuperVip readEntity(Cursor cursor, int offset) {
        // Argument order must match the AccountSuperVip constructor; only type and title are
        // checked for NULL, as the other columns are declared NOT NULL.
        AccountSuperVip entity = new AccountSuperVip( //
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // remainTime
            cursor.getLong(offset + 4), // expireTime
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountSuperVip entity, int offset) {
        // Refreshes an existing object in place from the same column layout instead of allocating
        // a new one.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemainTime(cursor.getLong(offset + 3));
        entity.setExpireTime(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AccountSuperVip entity, long rowId) {
        // uid was bound explicitly and _id is the rowid, so rowId normally equals that uid;
        // writing it back keeps the entity in step with the stored row.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccountSuperVip entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountSuperVip entity) {
        // A primitive long key can never be null, so there is no absent-key case to report and the
        // method always throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao run updates on existing rows of this entity.
        return true;
    }

    
}
