/*
 * Maps Conversation entities to the SQLite table "Conversation" for greenDAO: it declares the
 * columns, creates and drops the table, binds entity fields into insert and update statements, and
 * rebuilds entities from cursor rows. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes and the cursor offsets all follow one order, so adding or moving a
 * column means changing every one of those places together. After an insert the row id is written
 * back as the entity's id, and entities attached by this DAO receive the owning DaoSession.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "Conversation".
*/
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in the CREATE and DROP statements
     * below.
     */
    public static final String TABLENAME = "Conversation";

    /**
     * Properties of entity Conversation, referencing the column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in the table and its cursor offset. Only Id is
         * flagged as primary key, mapped to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types match NOT NULL columns, while the boxed Long and String properties (id,
         * nickname, avatar url, tips, identity, relativeIdentity) match columns that may hold
         * NULL.
         */
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property LocalUid = new Property(2, long.class, "localUid", false, "LOCAL_UID");
        public final static Property OtherUid = new Property(3, long.class, "otherUid", false, "OTHER_UID");
        public final static Property OtherNickname = new Property(4, String.class, "otherNickname", false, "OTHER_NICKNAME");
        public final static Property OtherAvatarUrl = new Property(5, String.class, "otherAvatarUrl", false, "OTHER_AVATAR_URL");
        public final static Property LastMsgId = new Property(6, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMsgTips = new Property(7, String.class, "lastMsgTips", false, "LAST_MSG_TIPS");
        public final static Property UnreadCount = new Property(8, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastUpdateTime = new Property(9, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Identity = new Property(11, Long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(12, Long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
    }

    /**
     * Null when the single-argument constructor is used, in which case attachEntity hands entities
     * a null session.
     */
    private DaoSession daoSession;


    public ConversationDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ConversationDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Conversation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 1: conversationId
                "\"LOCAL_UID\" INTEGER NOT NULL ," + // 2: localUid
                "\"OTHER_UID\" INTEGER NOT NULL ," + // 3: otherUid
                "\"OTHER_NICKNAME\" TEXT," + // 4: otherNickname
                "\"OTHER_AVATAR_URL\" TEXT," + // 5: otherAvatarUrl
                "\"LAST_MSG_ID\" INTEGER NOT NULL ," + // 6: lastMsgId
                "\"LAST_MSG_TIPS\" TEXT," + // 7: lastMsgTips
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 8: unreadCount
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 9: lastUpdateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"IDENTITY\" INTEGER," + // 11: identity
                "\"RELATIVE_IDENTITY\" INTEGER);"); // 12: relativeIdentity
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the drop succeeds when the table is absent; with false a missing
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // The statement is reused across rows, so old bindings are cleared first; any parameter
        // skipped by a null check below is then NULL in SQL instead of the previous row's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which for an INTEGER PRIMARY KEY AUTOINCREMENT column
        // makes SQLite assign the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the property ordinal plus one because SQLite parameters count from 1;
        // conversationId, ordinal 1, goes to index 2.
        stmt.bindLong(2, entity.getConversationId());
        stmt.bindLong(3, entity.getLocalUid());
        stmt.bindLong(4, entity.getOtherUid());
 
        String otherNickname = entity.getOtherNickname();
        if (otherNickname != null) {
            stmt.bindString(5, otherNickname);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(6, otherAvatarUrl);
        }
        stmt.bindLong(7, entity.getLastMsgId());
 
        String lastMsgTips = entity.getLastMsgTips();
        if (lastMsgTips != null) {
            stmt.bindString(8, lastMsgTips);
        }
        // unreadCount is an int widened to long for binding and read back with getInt in
        // readEntity.
        stmt.bindLong(9, entity.getUnreadCount());
        stmt.bindLong(10, entity.getLastUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(12, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(13, relativeIdentity);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must stay identical or rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConversationId());
        stmt.bindLong(3, entity.getLocalUid());
        stmt.bindLong(4, entity.getOtherUid());
 
        String otherNickname = entity.getOtherNickname();
        if (otherNickname != null) {
            stmt.bindString(5, otherNickname);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(6, otherAvatarUrl);
        }
        stmt.bindLong(7, entity.getLastMsgId());
 
        String lastMsgTips = entity.getLastMsgTips();
        if (lastMsgTips != null) {
            stmt.bindString(8, lastMsgTips);
        }
        stmt.bindLong(9, entity.getUnreadCount());
        stmt.bindLong(10, entity.getLastUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(12, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(13, relativeIdentity);
        }
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is the index of this entity's first column in the cursor; with offset 3 the key is
     * read from column 3. A NULL key yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order; nullable
        // columns are checked with isNull so SQL NULL becomes Java null, while NOT NULL columns
        // are read directly.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // conversationId
            cursor.getLong(offset + 2), // localUid
            cursor.getLong(offset + 3), // otherUid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherNickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherAvatarUrl
            cursor.getLong(offset + 6), // lastMsgId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsgTips
            cursor.getInt(offset + 8), // unreadCount
            cursor.getLong(offset + 9), // lastUpdateTime
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // identity
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // relativeIdentity
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, refreshing it in place instead
     * of creating a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getLong(offset + 1));
        entity.setLocalUid(cursor.getLong(offset + 2));
        entity.setOtherUid(cursor.getLong(offset + 3));
        entity.setOtherNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastMsgId(cursor.getLong(offset + 6));
        entity.setLastMsgTips(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnreadCount(cursor.getInt(offset + 8));
        entity.setLastUpdateTime(cursor.getLong(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setIdentity(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRelativeIdentity(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /**
     * Because "_id" is an INTEGER PRIMARY KEY it aliases SQLite's rowid, so the row id returned by
     * the insert is the entity's key and is stored on it.
     */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Conversation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, the entity passed here must not be null.
     */
    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO run UPDATE statements for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
