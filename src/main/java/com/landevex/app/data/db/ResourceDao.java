/*
 * Stores Resource objects in the Resource table through greenDAO's AbstractDao. The Property
 * ordinals, the CREATE TABLE column order, the 1-based statement parameters and the cursor offsets
 * all follow one 8-column layout, so any change to a column must be made in each place. Writes go
 * through the bindValues overloads, reads go through readKey and the readEntity pair, and the id
 * field is the row key that is set back after an insert.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Resource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "Resource".
*/
public class ResourceDao extends AbstractDao<Resource, Long> {

    public static final String TABLENAME = "Resource";

    /**
     * Properties of entity Resource, one per column.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the key and maps to _id; each ordinal equals the column's
         * position, so Name at ordinal 2 is read at offset + 2 and bound at parameter 3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Version = new Property(1, long.class, "version", false, "VERSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ResourceUrl = new Property(3, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property LocalVersion = new Property(4, long.class, "localVersion", false, "LOCAL_VERSION");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        /**
         * autoDownload is the only nullable property that is not a String: it uses the Boolean
         * wrapper and its column has no NOT NULL, so it has three states, true, false and absent.
         */
        public final static Property AutoDownload = new Property(6, Boolean.class, "autoDownload", false, "AUTO_DOWNLOAD");
        public final static Property DependResIds = new Property(7, String.class, "dependResIds", false, "DEPEND_RES_IDS");
    }

    /**
     * Session passed to entities in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public ResourceDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ResourceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME, RESOURCE_URL, AUTO_DOWNLOAD and DEPEND_RES_IDS are nullable; the remaining columns
        // are INTEGER NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Resource\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"NAME\" TEXT," + // 2: name
                "\"RESOURCE_URL\" TEXT," + // 3: resourceUrl
                "\"LOCAL_VERSION\" INTEGER NOT NULL ," + // 4: localVersion
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"AUTO_DOWNLOAD\" INTEGER," + // 6: autoDownload
                "\"DEPEND_RES_IDS\" TEXT);"); // 7: dependResIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Resource\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Resource entity) {
        // Clears first so that a parameter skipped for a null value holds NULL rather than a value
        // left from an earlier row.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVersion());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(4, resourceUrl);
        }
        stmt.bindLong(5, entity.getLocalVersion());
        stmt.bindLong(6, entity.getType());
 
        // A null autoDownload leaves parameter 7 NULL; true binds 1 and false binds 0, so absent
        // and false stay distinct in storage.
        Boolean autoDownload = entity.getAutoDownload();
        if (autoDownload != null) {
            stmt.bindLong(7, autoDownload ? 1L: 0L);
        }
 
        String dependResIds = entity.getDependResIds();
        if (dependResIds != null) {
            stmt.bindString(8, dependResIds);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Resource entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVersion());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(4, resourceUrl);
        }
        stmt.bindLong(5, entity.getLocalVersion());
        stmt.bindLong(6, entity.getType());
 
        Boolean autoDownload = entity.getAutoDownload();
        if (autoDownload != null) {
            stmt.bindLong(7, autoDownload ? 1L: 0L);
        }
 
        String dependResIds = entity.getDependResIds();
        if (dependResIds != null) {
            stmt.bindString(8, dependResIds);
        }
    }

    @Override
    protected final void attachEntity(Resource entity) {
        // Attaches through the base class, then gives the entity this DAO's session, which may be
        // null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of the Resource columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Resource readEntity(Cursor cursor, int offset) {
        // Reads 8 columns from offset; column 6 is checked with isNull first, so a NULL
        // autoDownload comes back as null rather than false, a stored 0 as false and any other
        // value as true.
        Resource entity = new Resource( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resourceUrl
            cursor.getLong(offset + 4), // localVersion
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // autoDownload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // dependResIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Resource entity, int offset) {
        // Refreshes every field of an existing Resource in place with the same offsets and null
        // rules as the constructing form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourceUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalVersion(cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setAutoDownload(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDependResIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Resource entity, long rowId) {
        // Copies the SQLite row id into id; since _id is declared INTEGER PRIMARY KEY, SQLite uses
        // it as the row id, so both are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Resource entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Resource entity) {
        // Every call throws UnsupportedOperationException, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
