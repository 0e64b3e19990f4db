/*
 * Maps User entities to and from the SQLite table User through greenDAO's AbstractDao. Unlike the
 * other DAOs here, the key is a primitive long. It is declared NOT NULL, so it is always bound on
 * write and read without a null check. The Properties ordinals, the createTable columns, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal) must stay aligned. Because the
 * key can never be null, hasKey refuses to answer.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "User".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "User";

    /**
     * Properties of entity User.
     */
    public static class Properties {
        /**
         * long.class on the key property means a User always carries an id. An id that was never
         * set is 0, not null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property PhoneNumber = new Property(4, long.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    private DaoSession daoSession;


    public UserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL. SQLite therefore stores whatever id is bound and
        // never picks one for a NULL, since none is ever sent.
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" TEXT," + // 2: sex
                "\"AVATAR_URL\" TEXT," + // 3: avatarUrl
                "\"PHONE_NUMBER\" INTEGER NOT NULL ," + // 4: phoneNumber
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so a User whose id was never set is stored with key 0.
        // A second such User then collides on the primary key.
        stmt.bindLong(1, entity.getId());
 
        // Nullable text fields left unbound here become NULL, thanks to the clearBindings call
        // above.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        // phoneNumber and updateTime are primitive and always bound. A missing value is stored as
        // 0.
        stmt.bindLong(5, entity.getPhoneNumber());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement;
     * both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        stmt.bindLong(5, entity.getPhoneNumber());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Hands the user the session held by this DAO, which is null when the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Only the three text columns can be NULL and become
        // null.
        User entity = new User(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.getLong(offset + 4), // phoneNumber
            cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId equals the id that was bound, because _id is the row id. Setting it again leaves
        // the value unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A primitive id can never be null, so there is no case in which a User lacks a key. Any
        // base-class path that asks this question fails with this exception instead of returning
        // false.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing User in place through the
        // three-argument readEntity.
        return true;
    }
    
}
