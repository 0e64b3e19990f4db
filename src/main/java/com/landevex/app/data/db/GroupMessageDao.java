/*
 * Maps GroupMessage objects to rows of the GroupMessage SQLite table for greenDAO, which calls
 * these methods when it inserts, updates, loads and refreshes rows. Properties numbers the 17
 * columns from 0 to 16, and createTable lays them out in the same order. bindValues puts field
 * ordinal n into statement parameter n+1, and readEntity reads it from cursor column offset+n, so
 * adding or moving a column means editing all four places together. Only the key and the String
 * fields can hold null, which is stored as SQL NULL; every numeric field is always written into a
 * NOT NULL column.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.GroupMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GroupMessage".
 */
public class GroupMessageDao extends AbstractDao<GroupMessage, Long> {

    public static final String TABLENAME = "GroupMessage";

    /**
     * Properties of entity GroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name. Only
         * Id is a key, and its Long type allows null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * MsgId is a nullable String, kept separately from the numeric Id key; the table declares
         * no uniqueness for it.
         */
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
        public final static Property Content = new Property(12, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UnlockPrice = new Property(14, int.class, "unlockPrice", false, "UNLOCK_PRICE");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        /**
         * HasPaid is stored as an int, not a boolean, so any integer value round-trips unchanged.
         */
        public final static Property HasPaid = new Property(16, int.class, "hasPaid", false, "HAS_PAID");
    }

    /**
     * Non-null only when the two-argument constructor was used; attachEntity hands this value to
     * every attached message.
     */
    private DaoSession daoSession;


    public GroupMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GroupMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "GroupMessage"",
        // so it is skipped when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, the TEXT columns are the only ones without NOT NULL, which matches the
        // String fields that bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupMessage\" (" +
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
                "\"CONTENT\" TEXT," + // 12: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"UNLOCK_PRICE\" INTEGER NOT NULL ," + // 14: unlockPrice
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"HAS_PAID\" INTEGER NOT NULL );"); // 16: hasPaid
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessage entity) {
        // Clearing is needed because a skipped nullable parameter would otherwise keep the
        // previous message's value on a reused statement and not become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key is chosen by SQLite on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter numbers are ordinal plus one: conversationId has ordinal 1 and is bound as
        // parameter 2.
        stmt.bindLong(2, entity.getConversationId());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSenderUid());
        stmt.bindLong(5, entity.getLocalUid());
        // The int type fields are widened to long for binding; SQLite stores them as integers
        // either way.
        stmt.bindLong(6, entity.getContentType());
        stmt.bindLong(7, entity.getResourceType());
 
        // resourceUrl, coverUrl and content are only bound when non-null, so a message without
        // media keeps those columns NULL.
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUnlockPrice());
        stmt.bindLong(16, entity.getStatus());
        // hasPaid is the last parameter, 17, one more than its ordinal 16.
        stmt.bindLong(17, entity.getHasPaid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessage entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // change together.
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUnlockPrice());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getHasPaid());
    }

    @Override
    protected final void attachEntity(GroupMessage entity) {
        // The superclass places the message in the identity scope before it is given the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the start of this table's columns; a NULL key comes back as a null
        // Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMessage readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order. Only the four nullable columns are
        // checked with isNull; the NOT NULL integer columns are read directly.
        GroupMessage entity = new GroupMessage(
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
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // content
            cursor.getLong(offset + 13), // createTime
            cursor.getInt(offset + 14), // unlockPrice
            cursor.getInt(offset + 15), // status
            cursor.getInt(offset + 16) // hasPaid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMessage entity, int offset) {
        // Refreshes an existing object field by field from the cursor, keeping the same instance.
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
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setUnlockPrice(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setHasPaid(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMessage entity, long rowId) {
        // Stores the rowid returned by the insert as the message's id, so later updates and
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMessage entity) {
        // A null message yields a null key; hasKey below instead calls getId directly and needs a
        // non-null message.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GroupMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh loaded messages in place.
        return true;
    }
    
}
