/*
 * Maps Music objects to rows of the Music SQLite table through greenDAO's AbstractDao, keyed by
 * the nullable Long musicId in the _id column. The eight columns keep one order, 0 to 7, across
 * Properties, createTable, the two bindValues overloads (bind indexes 1 to 8) and the two
 * readEntity overloads (offset + 0 to offset + 7), so a column added or moved in one place must be
 * mirrored in all. NAME, PATH and URL may be NULL, while SIZE, DURATION, CREATE_TIME and STATUS
 * come from primitives and are always written. After an insert, the row id is copied into musicId,
 * and attached entities receive the DaoSession.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class MusicDao extends AbstractDao<Music, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Music";
    /**
     * Null when built through the one-argument constructor; attachEntity passes whatever is held
     * here.
     */
    private DaoSession daoSession;


    /**
     * Property positions 0 to 7 are the column indexes the bind and cursor code depend on; MusicId
     * is the only primary-key property, mapped to _id rather than a column of its own name.
     */
    public static class Properties {
        public final static Property MusicId = new Property(0, Long.class, "musicId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Size = new Property(2, long.class, "size", false, "SIZE");
        public final static Property Duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public MusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: true produces CREATE TABLE IF NOT EXISTS "Music" (...), which makes the call
        // harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable TEXT columns pair with String fields that bindValues may leave unbound; the NOT
        // NULL columns pair with primitive fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"Music\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: musicId
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE\" INTEGER NOT NULL ," + // 2: size
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"PATH\" TEXT," + // 5: path
                "\"URL\" TEXT," + // 6: url
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Music\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Clearing first is required because unbound indexes would otherwise keep the previous
        // entity's values; a null name, path or url must end up as NULL.
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        // Leaving _id unbound for a null musicId lets AUTOINCREMENT choose the key on insert.
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // size, duration and createTime are primitives, so they are bound without null checks;
        // bind index = column position + 1.
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getCreateTime());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        // status is an int widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getCreateTime());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void attachEntity(Music entity) {
        super.attachEntity(entity);
        // Done after super.attachEntity, so the entity is already attached when it receives the
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order; e.g. with offset 3, musicId comes from column 3
        // and status from column 10, which lets this entity be read from the middle of a wider
        // row.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // size
            cursor.getLong(offset + 3), // duration
            cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping as the constructing
        // overload, including resetting fields to null where the column is NULL.
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.getLong(offset + 2));
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // Example: rowId 15 sets musicId to 15 and returns it, so hasKey turns true after the
        // insert.
        entity.setMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Music entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // Throws NullPointerException for a null entity; true only once musicId has been set, for
        // instance by updateKeyAfterInsert.
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update operations on Music rows.
        return true;
    }
    
}
