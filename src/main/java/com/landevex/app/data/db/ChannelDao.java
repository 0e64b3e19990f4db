/*
 * Maps Channel entities to and from the Channel SQLite table through greenDAO: createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's twelve fields into a
 * statement, and the readEntity methods build or refill an entity from a cursor row. Each field
 * keeps one position everywhere: Properties ordinal n is table column n, statement parameter n + 1
 * and cursor column offset + n, so adding or reordering a column means changing all four together.
 * The id is a primitive long that is always bound, and attached entities share the DAO's session.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Channel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "Channel".
 */
public class ChannelDao extends AbstractDao<Channel, Long> {

    /**
     * Table name, matching the quoted name used in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "Channel";

    /**
     * Properties of entity Channel.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 give each field's column position and the last argument is the SQL
         * column name; Id is the only primary-key property and maps to _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Owner = new Property(2, long.class, "owner", false, "OWNER");
        public final static Property OwnerNickName = new Property(3, String.class, "ownerNickName", false, "OWNER_NICK_NAME");
        public final static Property OwnerAvatarUrl = new Property(4, String.class, "ownerAvatarUrl", false, "OWNER_AVATAR_URL");
        public final static Property IconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property SubscribersCount = new Property(8, int.class, "subscribersCount", false, "SUBSCRIBERS_COUNT");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property LastUpdateTime = new Property(10, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property LastPostId = new Property(11, long.class, "lastPostId", false, "LAST_POST_ID");
    }

    /**
     * Handed to every attached entity; stays null when the one-argument constructor builds the
     * DAO.
     */
    private DaoSession daoSession;


    public ChannelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChannelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, so the statement fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns allow NULL, matching the null checks in bindValues and readEntity; numeric
        // columns are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"Channel\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"OWNER\" INTEGER NOT NULL ," + // 2: owner
                "\"OWNER_NICK_NAME\" TEXT," + // 3: ownerNickName
                "\"OWNER_AVATAR_URL\" TEXT," + // 4: ownerAvatarUrl
                "\"ICON_URL\" TEXT," + // 5: iconUrl
                "\"TITLE\" TEXT," + // 6: title
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"SUBSCRIBERS_COUNT\" INTEGER NOT NULL ," + // 8: subscribersCount
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 10: lastUpdateTime
                "\"LAST_POST_ID\" INTEGER NOT NULL );"); // 11: lastPostId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without the IF EXISTS guard, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Channel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // The statement is reused across entities, so old values are cleared first; a null string
        // field is then left unbound and stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Parameter index is the property ordinal plus one, e.g. uid, ordinal 1, goes to parameter
        // 2, and lastPostId, ordinal 11, to parameter 12.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getOwner());
 
        String ownerNickName = entity.getOwnerNickName();
        if (ownerNickName != null) {
            stmt.bindString(4, ownerNickName);
        }
 
        String ownerAvatarUrl = entity.getOwnerAvatarUrl();
        if (ownerAvatarUrl != null) {
            stmt.bindString(5, ownerAvatarUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
        // subscribersCount is an int widened to long for binding, and readEntity reads it back
        // with getInt.
        stmt.bindLong(9, entity.getSubscribersCount());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getLastUpdateTime());
        stmt.bindLong(12, entity.getLastPostId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // Same order and null handling as the DatabaseStatement overload; the two have to change
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getOwner());
 
        String ownerNickName = entity.getOwnerNickName();
        if (ownerNickName != null) {
            stmt.bindString(4, ownerNickName);
        }
 
        String ownerAvatarUrl = entity.getOwnerAvatarUrl();
        if (ownerAvatarUrl != null) {
            stmt.bindString(5, ownerAvatarUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
        stmt.bindLong(9, entity.getSubscribersCount());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getLastUpdateTime());
        stmt.bindLong(12, entity.getLastPostId());
    }

    @Override
    protected final void attachEntity(Channel entity) {
        // The base DAO registers the entity first, then the entity receives this DAO's session,
        // which may be null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made because _id is NOT NULL; offset shifts every column, e.g. offset 5
        // reads the id from column 5.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // Arguments read column offset + ordinal in constructor order, so with offset 0 the title
        // comes from column 6; text columns become null when the cell is NULL, numeric ones are
        // read directly.
        Channel entity = new Channel(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // owner
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerNickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerAvatarUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.getInt(offset + 8), // subscribersCount
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10), // lastUpdateTime
            cursor.getLong(offset + 11) // lastPostId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Refills an existing instance in place, with the same column positions and null handling
        // as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setOwner(cursor.getLong(offset + 2));
        entity.setOwnerNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubscribersCount(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setLastUpdateTime(cursor.getLong(offset + 10));
        entity.setLastPostId(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Because id is always bound and _id is an INTEGER PRIMARY KEY, the row id SQLite returns
        // equals the id that was bound, and it is written back onto the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Channel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Channel entity) {
        // Always throws, so hasKey cannot be used on this DAO to test for a key; with a primitive
        // id every Channel already carries one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
