/*
 * Maps CallbackInfo objects to rows of the CallbackInfo SQLite table and back for greenDAO's
 * AbstractDao, using a nullable Long id that SQLite fills in on insert. Writing goes through
 * bindValues, which binds every non-null field at ordinal plus one and leaves nulls unbound.
 * Reading goes through readEntity, which reads each column at offset plus ordinal and turns NULL
 * columns into null fields. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity. hasKey reports whether an entity already holds an id. The Properties ordinals,
 * createTable column order, bind indexes and cursor offsets share one layout and must change
 * together.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.CallbackInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CallbackInfo".
*/
public class CallbackInfoDao extends AbstractDao<CallbackInfo, Long> {

    public static final String TABLENAME = "CallbackInfo";

    /**
     * Properties of entity CallbackInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Boxed Long, unlike the primitive key in AccountSuperVipDao, so an entity can exist
         * without an id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromUid = new Property(1, long.class, "fromUid", false, "FROM_UID");
        public final static Property FromNickName = new Property(2, String.class, "fromNickName", false, "FROM_NICK_NAME");
        public final static Property FromAvatarUrl = new Property(3, String.class, "fromAvatarUrl", false, "FROM_AVATAR_URL");
        public final static Property ToUid = new Property(4, long.class, "toUid", false, "TO_UID");
        public final static Property CallId = new Property(5, long.class, "callId", false, "CALL_ID");
        public final static Property MeidaType = new Property(6, String.class, "meidaType", false, "MEIDA_TYPE");
        public final static Property Mins = new Property(7, int.class, "mins", false, "MINS");
        public final static Property PrePay = new Property(8, long.class, "prePay", false, "PRE_PAY");
        public final static Property PrePayDy = new Property(9, long.class, "prePayDy", false, "PRE_PAY_DY");
        /**
         * A boolean property; it is stored as an INTEGER column holding 1 or 0, since SQLite has
         * no boolean type.
         */
        public final static Property IsCallback = new Property(10, boolean.class, "isCallback", false, "IS_CALLBACK");
        public final static Property PushTime = new Property(11, long.class, "pushTime", false, "PUSH_TIME");
        public final static Property ServiceType = new Property(12, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property ServiceTypeTitle = new Property(13, String.class, "serviceTypeTitle", false, "SERVICE_TYPE_TITLE");
        public final static Property Reason = new Property(14, int.class, "reason", false, "REASON");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        /**
         * Boxed Long and the only numeric column without NOT NULL, so a missing arrive time
         * survives a round trip as null rather than 0.
         */
        public final static Property ArriveTime = new Property(16, Long.class, "arriveTime", false, "ARRIVE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public CallbackInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CallbackInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign an id whenever _id is left NULL and never reuse ids of
        // deleted rows; NOT NULL appears exactly on columns backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CallbackInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FROM_UID\" INTEGER NOT NULL ," + // 1: fromUid
                "\"FROM_NICK_NAME\" TEXT," + // 2: fromNickName
                "\"FROM_AVATAR_URL\" TEXT," + // 3: fromAvatarUrl
                "\"TO_UID\" INTEGER NOT NULL ," + // 4: toUid
                "\"CALL_ID\" INTEGER NOT NULL ," + // 5: callId
                "\"MEIDA_TYPE\" TEXT," + // 6: meidaType
                "\"MINS\" INTEGER NOT NULL ," + // 7: mins
                "\"PRE_PAY\" INTEGER NOT NULL ," + // 8: prePay
                "\"PRE_PAY_DY\" INTEGER NOT NULL ," + // 9: prePayDy
                "\"IS_CALLBACK\" INTEGER NOT NULL ," + // 10: isCallback
                "\"PUSH_TIME\" INTEGER NOT NULL ," + // 11: pushTime
                "\"SERVICE_TYPE\" TEXT," + // 12: serviceType
                "\"SERVICE_TYPE_TITLE\" TEXT," + // 13: serviceTypeTitle
                "\"REASON\" INTEGER NOT NULL ," + // 14: reason
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"ARRIVE_TIME\" INTEGER);"); // 16: arriveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CallbackInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallbackInfo entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is inserted and SQLite picks the next id,
        // which updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Primitive fields are bound unconditionally; index is ordinal plus one because SQLite
        // parameters are 1-based.
        stmt.bindLong(2, entity.getFromUid());
 
        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(3, fromNickName);
        }
 
        String fromAvatarUrl = entity.getFromAvatarUrl();
        if (fromAvatarUrl != null) {
            stmt.bindString(4, fromAvatarUrl);
        }
        stmt.bindLong(5, entity.getToUid());
        stmt.bindLong(6, entity.getCallId());
 
        String meidaType = entity.getMeidaType();
        if (meidaType != null) {
            stmt.bindString(7, meidaType);
        }
        stmt.bindLong(8, entity.getMins());
        stmt.bindLong(9, entity.getPrePay());
        stmt.bindLong(10, entity.getPrePayDy());
        // true becomes 1 and false becomes 0, the form readEntity turns back into a boolean.
        stmt.bindLong(11, entity.getIsCallback() ? 1L: 0L);
        stmt.bindLong(12, entity.getPushTime());
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(13, serviceType);
        }
 
        String serviceTypeTitle = entity.getServiceTypeTitle();
        if (serviceTypeTitle != null) {
            stmt.bindString(14, serviceTypeTitle);
        }
        stmt.bindLong(15, entity.getReason());
        stmt.bindLong(16, entity.getStatus());
 
        // Left unbound when null, so ARRIVE_TIME is stored as NULL.
        Long arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindLong(17, arriveTime.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallbackInfo entity) {
        // Same bindings as the DatabaseStatement overload, written against the Android statement
        // type; any column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Auto-unboxing of the Long is safe here because the null case was checked just above.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFromUid());
 
        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(3, fromNickName);
        }
 
        String fromAvatarUrl = entity.getFromAvatarUrl();
        if (fromAvatarUrl != null) {
            stmt.bindString(4, fromAvatarUrl);
        }
        stmt.bindLong(5, entity.getToUid());
        stmt.bindLong(6, entity.getCallId());
 
        String meidaType = entity.getMeidaType();
        if (meidaType != null) {
            stmt.bindString(7, meidaType);
        }
        stmt.bindLong(8, entity.getMins());
        stmt.bindLong(9, entity.getPrePay());
        stmt.bindLong(10, entity.getPrePayDy());
        stmt.bindLong(11, entity.getIsCallback() ? 1L: 0L);
        stmt.bindLong(12, entity.getPushTime());
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(13, serviceType);
        }
 
        String serviceTypeTitle = entity.getServiceTypeTitle();
        if (serviceTypeTitle != null) {
            stmt.bindString(14, serviceTypeTitle);
        }
        stmt.bindLong(15, entity.getReason());
        stmt.bindLong(16, entity.getStatus());
 
        Long arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindLong(17, arriveTime);
        }
    }

    @Override
    protected final void attachEntity(CallbackInfo entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity receives this DAO's session, which may be null
        // (see daoSession).
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of 0, keeping "no key" distinct from a real key of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallbackInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the CallbackInfo constructor order; nullable columns are checked with
        // isNull first so NULL becomes null, and with offset 2, for example, arriveTime is read
        // from column 18.
        CallbackInfo entity = new CallbackInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // fromUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromNickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromAvatarUrl
            cursor.getLong(offset + 4), // toUid
            cursor.getLong(offset + 5), // callId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // meidaType
            cursor.getInt(offset + 7), // mins
            cursor.getLong(offset + 8), // prePay
            cursor.getLong(offset + 9), // prePayDy
            cursor.getShort(offset + 10) != 0, // isCallback
            cursor.getLong(offset + 11), // pushTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // serviceType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serviceTypeTitle
            cursor.getInt(offset + 14), // reason
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // arriveTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallbackInfo entity, int offset) {
        // Refreshes an existing object in place using the same column layout and null handling as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromUid(cursor.getLong(offset + 1));
        entity.setFromNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToUid(cursor.getLong(offset + 4));
        entity.setCallId(cursor.getLong(offset + 5));
        entity.setMeidaType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMins(cursor.getInt(offset + 7));
        entity.setPrePay(cursor.getLong(offset + 8));
        entity.setPrePayDy(cursor.getLong(offset + 9));
        // Any non-zero value counts as true, so 1 and also 2 read back as true and only 0 gives
        // false.
        entity.setIsCallback(cursor.getShort(offset + 10) != 0);
        entity.setPushTime(cursor.getLong(offset + 11));
        entity.setServiceType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServiceTypeTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReason(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        // Keeps a NULL arrive time as null rather than letting it collapse into a number.
        entity.setArriveTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallbackInfo entity, long rowId) {
        // Copies the id SQLite assigned, e.g. a first insert into an empty table gives rowId 1, so
        // the entity can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallbackInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallbackInfo entity) {
        // An entity counts as keyed only after it has an id, either set by the caller or written
        // back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao run updates on existing rows of this entity.
        return true;
    }

    
}
