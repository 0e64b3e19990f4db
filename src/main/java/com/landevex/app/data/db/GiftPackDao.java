/*
 * Maps GiftPack objects to rows of the GiftPack SQLite table for greenDAO, which calls these
 * methods when it inserts, updates, loads and refreshes rows. Properties gives each of the 13
 * columns an ordinal. createTable lays the columns out in that same order. bindValues writes field
 * ordinal n into statement parameter n+1, and the readEntity methods read it from cursor column
 * offset+n. The four places must stay in step, since a shifted column would put values into the
 * wrong fields. Fields that are a null Long or String are left unbound, so they are stored as SQL
 * NULL, while primitive fields are always bound and fill NOT NULL columns.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.GiftPack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GiftPack".
 */
public class GiftPackDao extends AbstractDao<GiftPack, Long> {

    public static final String TABLENAME = "GiftPack";

    /**
     * Properties of entity GiftPack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name. Id
         * is a Long so that null can mean the row has no key yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types here match the NOT NULL INTEGER columns; String types match nullable
         * TEXT columns.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property GiftPackId = new Property(4, String.class, "giftPackId", false, "GIFT_PACK_ID");
        public final static Property GiftPackTitle = new Property(5, String.class, "giftPackTitle", false, "GIFT_PACK_TITLE");
        public final static Property GiftPackDesc = new Property(6, String.class, "giftPackDesc", false, "GIFT_PACK_DESC");
        public final static Property RemainTime = new Property(7, long.class, "remainTime", false, "REMAIN_TIME");
        public final static Property SourcePrice = new Property(8, long.class, "sourcePrice", false, "SOURCE_PRICE");
        public final static Property DirectBuyPrice = new Property(9, long.class, "directBuyPrice", false, "DIRECT_BUY_PRICE");
        public final static Property PurchaseProductId = new Property(10, String.class, "purchaseProductId", false, "PURCHASE_PRODUCT_ID");
        public final static Property DetailJson = new Property(11, String.class, "detailJson", false, "DETAIL_JSON");
        public final static Property Opportunity = new Property(12, String.class, "opportunity", false, "OPPORTUNITY");
    }

    /**
     * Only set by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;


    public GiftPackDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GiftPackDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "GiftPack"", so
        // it does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is an AUTOINCREMENT primary key, so a row inserted with NULL there is
        // given a new rowid by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"GiftPack\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"GIFT_PACK_ID\" TEXT," + // 4: giftPackId
                "\"GIFT_PACK_TITLE\" TEXT," + // 5: giftPackTitle
                "\"GIFT_PACK_DESC\" TEXT," + // 6: giftPackDesc
                "\"REMAIN_TIME\" INTEGER NOT NULL ," + // 7: remainTime
                "\"SOURCE_PRICE\" INTEGER NOT NULL ," + // 8: sourcePrice
                "\"DIRECT_BUY_PRICE\" INTEGER NOT NULL ," + // 9: directBuyPrice
                "\"PURCHASE_PRODUCT_ID\" TEXT," + // 10: purchaseProductId
                "\"DETAIL_JSON\" TEXT," + // 11: detailJson
                "\"OPPORTUNITY\" TEXT);"); // 12: opportunity
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GiftPack\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftPack entity) {
        // The statement can be reused for several entities. Clearing first ensures that a
        // parameter skipped below because its value is null is sent as NULL and does not keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the key. A set id is written as
        // is, which with INSERT OR REPLACE overwrites the row with that key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        // Status is an int widened to long, since SQLite integer binding takes a long.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getStartTime());
 
        // Each nullable text field is bound only when present; otherwise the column is stored as
        // NULL.
        String giftPackId = entity.getGiftPackId();
        if (giftPackId != null) {
            stmt.bindString(5, giftPackId);
        }
 
        String giftPackTitle = entity.getGiftPackTitle();
        if (giftPackTitle != null) {
            stmt.bindString(6, giftPackTitle);
        }
 
        String giftPackDesc = entity.getGiftPackDesc();
        if (giftPackDesc != null) {
            stmt.bindString(7, giftPackDesc);
        }
        stmt.bindLong(8, entity.getRemainTime());
        stmt.bindLong(9, entity.getSourcePrice());
        stmt.bindLong(10, entity.getDirectBuyPrice());
 
        String purchaseProductId = entity.getPurchaseProductId();
        if (purchaseProductId != null) {
            stmt.bindString(11, purchaseProductId);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(12, detailJson);
        }
 
        String opportunity = entity.getOpportunity();
        if (opportunity != null) {
            stmt.bindString(13, opportunity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftPack entity) {
        // Same mapping as the DatabaseStatement overload above, for Android's SQLiteStatement; any
        // change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getStartTime());
 
        String giftPackId = entity.getGiftPackId();
        if (giftPackId != null) {
            stmt.bindString(5, giftPackId);
        }
 
        String giftPackTitle = entity.getGiftPackTitle();
        if (giftPackTitle != null) {
            stmt.bindString(6, giftPackTitle);
        }
 
        String giftPackDesc = entity.getGiftPackDesc();
        if (giftPackDesc != null) {
            stmt.bindString(7, giftPackDesc);
        }
        stmt.bindLong(8, entity.getRemainTime());
        stmt.bindLong(9, entity.getSourcePrice());
        stmt.bindLong(10, entity.getDirectBuyPrice());
 
        String purchaseProductId = entity.getPurchaseProductId();
        if (purchaseProductId != null) {
            stmt.bindString(11, purchaseProductId);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(12, detailJson);
        }
 
        String opportunity = entity.getOpportunity();
        if (opportunity != null) {
            stmt.bindString(13, opportunity);
        }
    }

    @Override
    protected final void attachEntity(GiftPack entity) {
        // The superclass call records the entity in the identity scope; the entity is then given
        // the session, which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor. For a query whose first 3
        // columns belong to another table, offset is 3 and the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GiftPack readEntity(Cursor cursor, int offset) {
        // Builds a new object in column order. Nullable columns are checked with isNull so that a
        // NULL becomes a Java null and not an empty string or 0.
        GiftPack entity = new GiftPack(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getInt(offset + 2), // status
            cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // giftPackId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // giftPackTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // giftPackDesc
            cursor.getLong(offset + 7), // remainTime
            cursor.getLong(offset + 8), // sourcePrice
            cursor.getLong(offset + 9), // directBuyPrice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // purchaseProductId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // detailJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // opportunity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GiftPack entity, int offset) {
        // Overwrites every field of an existing object in place, which is how a loaded object is
        // refreshed without being replaced in the identity scope.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setGiftPackId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGiftPackTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGiftPackDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemainTime(cursor.getLong(offset + 7));
        entity.setSourcePrice(cursor.getLong(offset + 8));
        entity.setDirectBuyPrice(cursor.getLong(offset + 9));
        entity.setPurchaseProductId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDetailJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOpportunity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GiftPack entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity, so later updates and deletes
        // can find the row by its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GiftPack entity) {
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GiftPack entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh loaded GiftPack objects in place.
        return true;
    }
    
}
