/*
 * Maps ChatMessage entities to and from the ChatMessage SQLite table through greenDAO: the static
 * methods create and drop the table, the two bindValues overloads copy an entity's 22 fields into
 * a statement, and the readEntity methods build or refill an entity from a cursor row. Each field
 * keeps one position everywhere: Properties ordinal n is table column n, statement parameter n + 1
 * and cursor column offset + n. The id is a nullable Long on an AUTOINCREMENT column, so a message
 * can be inserted without a key and receive the row id afterwards through updateKeyAfterInsert.
 * Attached entities share the DAO's session.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ChatMessage".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Table name used in the quoted CREATE and DROP statements.
     */
    public static final String TABLENAME = "ChatMessage";

    /**
     * Properties of entity ChatMessage.
     */
    public static class Properties {
        /**
         * Id uses the boxed Long type, unlike the primitive numeric properties, so it can be null
         * before insert; Identity and RelativeIdentity are boxed too and map to nullable columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property SenderUid = new Property(3, long.class, "senderUid", false, "SENDER_UID");
        public final static Property LocalUid = new Property(4, long.class, "localUid", false, "LOCAL_UID");
        public final static Property ContentType = new Property(5, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ResourceType = new Property(6, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceUrl = new Property(7, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ResourceDuration = new Property(8, long.class, "resourceDuration", false, "RESOURCE_DURATION");
        public final static Property CoverUrl = new Property(9, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ResourceWidth = new Property(10, int.class, "resourceWidth", false, "RESOURCE_WIDTH");
        public final static Property ResourceHeight = new Property(11, int.class, "resourceHeight", false, "RESOURCE_HEIGHT");
        public final static Property ResourceName = new Property(12, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceCount = new Property(13, int.class, "resourceCount", false, "RESOURCE_COUNT");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UnlockPrice = new Property(16, int.class, "unlockPrice", false, "UNLOCK_PRICE");
        /**
         * SQLite has no boolean type, so randomMsg is stored in an INTEGER column as 1 or 0.
         */
        public final static Property RandomMsg = new Property(17, boolean.class, "randomMsg", false, "RANDOM_MSG");
        public final static Property Status = new Property(18, int.class, "status", false, "STATUS");
        public final static Property HasPaid = new Property(19, int.class, "hasPaid", false, "HAS_PAID");
        public final static Property Identity = new Property(20, Long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(21, Long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
    }

    /**
     * Passed to every attached entity; null when the DAO is built with the one-argument
     * constructor.
     */
    private DaoSession daoSession;


    public ChatMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty and the statement fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite pick a new id when the bound value is NULL and keeps it
        // from reusing ids of deleted rows; primitive fields map to NOT NULL columns, while String
        // fields and the boxed identity pair allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ChatMessage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 1: conversationId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"SENDER_UID\" INTEGER NOT NULL ," + // 3: senderUid
                "\"LOCAL_UID\" INTEGER NOT NULL ," + // 4: localUid
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 5: contentType
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 6: resourceType
                "\"RESOURCE_URL\" TEXT," + // 7: resourceUrl
                "\"RESOURCE_DURATION\" INTEGER NOT NULL ," + // 8: resourceDuration
                "\"COVER_URL\" TEXT," + // 9: coverUrl
                "\"RESOURCE_WIDTH\" INTEGER NOT NULL ," + // 10: resourceWidth
                "\"RESOURCE_HEIGHT\" INTEGER NOT NULL ," + // 11: resourceHeight
                "\"RESOURCE_NAME\" TEXT," + // 12: resourceName
                "\"RESOURCE_COUNT\" INTEGER NOT NULL ," + // 13: resourceCount
                "\"CONTENT\" TEXT," + // 14: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
                "\"UNLOCK_PRICE\" INTEGER NOT NULL ," + // 16: unlockPrice
                "\"RANDOM_MSG\" INTEGER NOT NULL ," + // 17: randomMsg
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"HAS_PAID\" INTEGER NOT NULL ," + // 19: hasPaid
                "\"IDENTITY\" INTEGER," + // 20: identity
                "\"RELATIVE_IDENTITY\" INTEGER);"); // 21: relativeIdentity
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without the IF EXISTS guard, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChatMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing first matters because each null field below is skipped, and would otherwise
        // keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert sends NULL and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Parameter index is ordinal plus one: conversationId, ordinal 1, is parameter 2, and
        // content, ordinal 14, is parameter 15.
        stmt.bindLong(2, entity.getConversationId());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSenderUid());
        stmt.bindLong(5, entity.getLocalUid());
        stmt.bindLong(6, entity.getContentType());
        stmt.bindLong(7, entity.getResourceType());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
        stmt.bindLong(9, entity.getResourceDuration());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
        stmt.bindLong(11, entity.getResourceWidth());
        stmt.bindLong(12, entity.getResourceHeight());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(13, resourceName);
        }
        stmt.bindLong(14, entity.getResourceCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getUnlockPrice());
        // true becomes 1 and false 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(18, entity.getRandomMsg() ? 1L: 0L);
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getHasPaid());
 
        // identity and relativeIdentity are bound only when set, leaving SQL NULL otherwise, which
        // readEntity maps back to null.
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(21, identity.longValue());
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(22, relativeIdentity.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Mirrors the DatabaseStatement overload step for step, with the boxed Long values unboxed
        // for bindLong; both overloads must keep the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConversationId());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSenderUid());
        stmt.bindLong(5, entity.getLocalUid());
        stmt.bindLong(6, entity.getContentType());
        stmt.bindLong(7, entity.getResourceType());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
        stmt.bindLong(9, entity.getResourceDuration());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
        stmt.bindLong(11, entity.getResourceWidth());
        stmt.bindLong(12, entity.getResourceHeight());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(13, resourceName);
        }
        stmt.bindLong(14, entity.getResourceCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getUnlockPrice());
        stmt.bindLong(18, entity.getRandomMsg() ? 1L: 0L);
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getHasPaid());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(21, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(22, relativeIdentity);
        }
    }

    @Override
    protected final void attachEntity(ChatMessage entity) {
        // The base DAO registers the entity first, then the entity receives this DAO's session,
        // which may be null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column may be NULL for an unsaved row, so it is read as null; offset shifts
        // every column, e.g. offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Arguments read column offset + ordinal in constructor order, e.g. with offset 0
        // createTime comes from column 15; nullable text and Long columns check isNull first,
        // primitive columns are read directly.
        ChatMessage entity = new ChatMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.getLong(offset + 3), // senderUid
            cursor.getLong(offset + 4), // localUid
            cursor.getInt(offset + 5), // contentType
            cursor.getInt(offset + 6), // resourceType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resourceUrl
            cursor.getLong(offset + 8), // resourceDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverUrl
            cursor.getInt(offset + 10), // resourceWidth
            cursor.getInt(offset + 11), // resourceHeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourceName
            cursor.getInt(offset + 13), // resourceCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.getLong(offset + 15), // createTime
            cursor.getInt(offset + 16), // unlockPrice
            cursor.getShort(offset + 17) != 0, // randomMsg
            cursor.getInt(offset + 18), // status
            cursor.getInt(offset + 19), // hasPaid
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // identity
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // relativeIdentity
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Refills an existing instance in place, using the same column positions and null handling
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getLong(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderUid(cursor.getLong(offset + 3));
        entity.setLocalUid(cursor.getLong(offset + 4));
        entity.setContentType(cursor.getInt(offset + 5));
        entity.setResourceType(cursor.getInt(offset + 6));
        entity.setResourceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResourceDuration(cursor.getLong(offset + 8));
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResourceWidth(cursor.getInt(offset + 10));
        entity.setResourceHeight(cursor.getInt(offset + 11));
        entity.setResourceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResourceCount(cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setUnlockPrice(cursor.getInt(offset + 16));
        // Any nonzero stored value reads as true, so only 0 gives false.
        entity.setRandomMsg(cursor.getShort(offset + 17) != 0);
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setHasPaid(cursor.getInt(offset + 19));
        entity.setIdentity(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setRelativeIdentity(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Writes the row id SQLite assigned back to the entity, so a message inserted with a null
        // id carries its key afterwards; e.g. if the highest id ever used is 41, the new message
        // gets 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity yields null instead of throwing; otherwise the entity's id, possibly null,
        // is returned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatMessage entity) {
        // Unlike getKey, this reads from entity directly, so it needs a non-null argument; it
        // returns false while id is null, e.g. for a new message before insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
