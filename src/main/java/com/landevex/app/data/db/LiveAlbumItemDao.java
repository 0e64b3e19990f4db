/*
 * Maps LiveAlbumItem objects to rows of the LiveAlbumItem SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The column order 0 to 4 fixed in Properties is
 * repeated in createTable, in both bindValues overloads as bind indexes 1 to 5, and in both
 * readEntity overloads as offsets offset + 0 to offset + 4, so all of them must change together.
 * After an insert, the new row id is written back into the entity. attachEntity hands the
 * DaoSession from the second constructor to each entity the base class attaches.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.LiveAlbumItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class LiveAlbumItemDao extends AbstractDao<LiveAlbumItem, Long> {

    /**
     * Table name for this DAO; the quoted name written into createTable and dropTable must stay
     * equal to it.
     */
    public static final String TABLENAME = "LiveAlbumItem";
    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    /**
     * The first argument of each Property is its column position, which must match the bind and
     * cursor indexes below; only Id is flagged as the primary key, and it maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property MimeType = new Property(3, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property IsGif = new Property(4, boolean.class, "isGif", false, "IS_GIF");
    }


    public LiveAlbumItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LiveAlbumItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "LiveAlbumItem" (...), so a
        // repeated call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a row inserted with the id left unbound gets a fresh key from
        // SQLite; UID and IS_GIF are NOT NULL because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LiveAlbumItem\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"MIME_TYPE\" TEXT," + // 3: mimeType
                "\"IS_GIF\" INTEGER NOT NULL );"); // 4: isGif
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LiveAlbumItem\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveAlbumItem entity) {
        // The statement is reused across entities, and a null field is simply not bound; without
        // this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        // isGif is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(5, entity.getIsGif() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveAlbumItem entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the two must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        stmt.bindLong(5, entity.getIsGif() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(LiveAlbumItem entity) {
        super.attachEntity(entity);
        // Stores this DAO's session in the entity after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LiveAlbumItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, shifted by offset; for example, offset 5
        // reads _id from column 5 and IS_GIF from column 9.
        LiveAlbumItem entity = new LiveAlbumItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mimeType
            cursor.getShort(offset + 4) != 0 // isGif
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LiveAlbumItem entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsGif(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LiveAlbumItem entity, long rowId) {
        // Example: rowId 42 sets the entity's id to 42 and returns 42, so getKey and hasKey see
        // the stored key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LiveAlbumItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveAlbumItem entity) {
        // Unlike getKey, this throws NullPointerException for a null entity; an entity whose id is
        // still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
