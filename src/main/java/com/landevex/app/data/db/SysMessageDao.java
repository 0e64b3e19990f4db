/*
 * Maps SysMessage entities to and from the SQLite table SysMessage through greenDAO's AbstractDao,
 * keyed by a nullable Long id. The table's 13 columns mix NOT NULL integers (uid, fromUid, type,
 * createTime, status) with nullable text columns. Every nullable column is null-checked on bind
 * and checked with isNull on read, while every NOT NULL column is handled directly. The Properties
 * ordinals, the createTable column order, the bind indexes (ordinal + 1) and the cursor offsets
 * (offset + ordinal) must all stay aligned. For example, Content has ordinal 6, so it is bound at
 * index 7 and read at offset + 6. Entities returned by the DAO are given the stored session in
 * attachEntity.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.SysMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SysMessage".
*/
public class SysMessageDao extends AbstractDao<SysMessage, Long> {

    public static final String TABLENAME = "SysMessage";

    /**
     * Properties of entity SysMessage.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key. Its column is _id, so the key is the
         * SQLite row id read by readKey and set by updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property FromUid = new Property(2, long.class, "fromUid", false, "FROM_UID");
        public final static Property FromAvatarUrl = new Property(3, String.class, "fromAvatarUrl", false, "FROM_AVATAR_URL");
        public final static Property FromNickName = new Property(4, String.class, "fromNickName", false, "FROM_NICK_NAME");
        /**
         * An int field stored in an INTEGER column. It is bound through bindLong, which widens it,
         * and read back with getInt, which returns the same value for any int.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ClickTo = new Property(7, String.class, "clickTo", false, "CLICK_TO");
        public final static Property ClickParams = new Property(8, String.class, "clickParams", false, "CLICK_PARAMS");
        public final static Property RightShow = new Property(9, String.class, "rightShow", false, "RIGHT_SHOW");
        public final static Property RightShowType = new Property(10, String.class, "rightShowType", false, "RIGHT_SHOW_TYPE");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it remains null,
     * and attachEntity hands null to each message.
     */
    private DaoSession daoSession;


    public SysMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SysMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after the row with the highest id is
        // deleted. A message inserted with a null id therefore always gets an id larger than any
        // used before.
        db.execSQL("CREATE TABLE " + constraint + "\"SysMessage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FROM_UID\" INTEGER NOT NULL ," + // 2: fromUid
                "\"FROM_AVATAR_URL\" TEXT," + // 3: fromAvatarUrl
                "\"FROM_NICK_NAME\" TEXT," + // 4: fromNickName
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"CLICK_TO\" TEXT," + // 7: clickTo
                "\"CLICK_PARAMS\" TEXT," + // 8: clickParams
                "\"RIGHT_SHOW\" TEXT," + // 9: rightShow
                "\"RIGHT_SHOW_TYPE\" TEXT," + // 10: rightShowType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"STATUS\" INTEGER NOT NULL );"); // 12: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SysMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysMessage entity) {
        // Clearing first ensures every index skipped by a null check below is NULL rather than a
        // value left from the previous message bound to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // uid and fromUid are primitive, so they are always bound. An unset value is stored as 0.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFromUid());
 
        // A null string leaves index 4 unbound, and it is written as NULL. An empty string is
        // bound and stored as empty text, which readEntity returns as "" and not as null.
        String fromAvatarUrl = entity.getFromAvatarUrl();
        if (fromAvatarUrl != null) {
            stmt.bindString(4, fromAvatarUrl);
        }
 
        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(5, fromNickName);
        }
        // type is bound at index 6 even though it is the sixth property, because statement indexes
        // start at 1 while ordinals start at 0.
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String clickTo = entity.getClickTo();
        if (clickTo != null) {
            stmt.bindString(8, clickTo);
        }
 
        String clickParams = entity.getClickParams();
        if (clickParams != null) {
            stmt.bindString(9, clickParams);
        }
 
        String rightShow = entity.getRightShow();
        if (rightShow != null) {
            stmt.bindString(10, rightShow);
        }
 
        String rightShowType = entity.getRightShowType();
        if (rightShowType != null) {
            stmt.bindString(11, rightShowType);
        }
        // createTime and status fill the last two parameters, matching the final two NOT NULL
        // columns of createTable.
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getStatus());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for Android's SQLiteStatement; a
     * change to one overload must be made in the other. Here the Long id is unboxed automatically
     * by bindLong.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFromUid());
 
        String fromAvatarUrl = entity.getFromAvatarUrl();
        if (fromAvatarUrl != null) {
            stmt.bindString(4, fromAvatarUrl);
        }
 
        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(5, fromNickName);
        }
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String clickTo = entity.getClickTo();
        if (clickTo != null) {
            stmt.bindString(8, clickTo);
        }
 
        String clickParams = entity.getClickParams();
        if (clickParams != null) {
            stmt.bindString(9, clickParams);
        }
 
        String rightShow = entity.getRightShow();
        if (rightShow != null) {
            stmt.bindString(10, rightShow);
        }
 
        String rightShowType = entity.getRightShowType();
        if (rightShowType != null) {
            stmt.bindString(11, rightShowType);
        }
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    protected final void attachEntity(SysMessage entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, then gives the message the session
        // held by this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL; otherwise returns the row id found at this entity's first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysMessage readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly. Nullable text columns yield
        // null for NULL, and integer columns use getLong or getInt to match the field's Java type.
        SysMessage entity = new SysMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // fromUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromAvatarUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromNickName
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clickTo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clickParams
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rightShow
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rightShowType
            cursor.getLong(offset + 11), // createTime
            cursor.getInt(offset + 12) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysMessage entity, int offset) {
        // Overwrites all 13 fields of an existing message from the row, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setFromUid(cursor.getLong(offset + 2));
        entity.setFromAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClickTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClickParams(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRightShow(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRightShowType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SysMessage entity, long rowId) {
        // With AUTOINCREMENT, rowId is the id SQLite assigned when the message was inserted
        // without one. Storing it lets later updates and deletes address the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysMessage entity) {
        // True once an id exists, whether set by the caller or filled in after insert by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing SysMessage in place through the
        // three-argument readEntity.
        return true;
    }
    
}
