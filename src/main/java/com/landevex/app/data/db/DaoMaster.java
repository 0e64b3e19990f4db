/*
 * Builds the database schema and hands out DaoSessions. Static helpers create or drop each listed
 * DAO's table in one fixed order; the open helpers create tables on a new database and, in
 * DevOpenHelper, drop and recreate everything when the stored schema version differs from
 * SCHEMA_VERSION. The constructor registers the DAO classes so greenDAO keeps a DaoConfig per DAO,
 * and each newSession call builds a fresh DaoSession from those configs.
 */
package com.landevex.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 24): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; an existing database with a different stored version triggers
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 24;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each call forwards ifNotExists, so with false any table already present makes creation
        // fail.
        AccountDao.createTable(db, ifNotExists);
        AccountSuperVipDao.createTable(db, ifNotExists);
        CallbackInfoDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GiftPackDao.createTable(db, ifNotExists);
        GroupMessageDao.createTable(db, ifNotExists);
        LiveAlbumItemDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        PhotoResourceDao.createTable(db, ifNotExists);
        PostDao.createTable(db, ifNotExists);
        ResourceDao.createTable(db, ifNotExists);
        RoomInfoDao.createTable(db, ifNotExists);
        SysMessageDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        AccountSuperVipDao.dropTable(db, ifExists);
        CallbackInfoDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        GiftPackDao.dropTable(db, ifExists);
        GroupMessageDao.dropTable(db, ifExists);
        LiveAlbumItemDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
        PhotoResourceDao.dropTable(db, ifExists);
        PostDao.dropTable(db, ifExists);
        ResourceDao.dropTable(db, ifExists);
        RoomInfoDao.dropTable(db, ifExists);
        SysMessageDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies onCreate only; subclasses must provide onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Every upgrade discards all stored rows, whatever the old and new version numbers are.
         */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps tables absent from the old schema from aborting the drop;
            // onCreate then builds the current tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through DevOpenHelper, so a schema change on this path wipes all
     * data; the returned session uses the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase and delegates to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; a DAO class left out here has no
        // entry when DaoSession looks it up.
        registerDaoClass(AccountDao.class);
        registerDaoClass(AccountSuperVipDao.class);
        registerDaoClass(CallbackInfoDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GiftPackDao.class);
        registerDaoClass(GroupMessageDao.class);
        registerDaoClass(LiveAlbumItemDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(PhotoResourceDao.class);
        registerDaoClass(PostDao.class);
        registerDaoClass(ResourceDao.class);
        registerDaoClass(RoomInfoDao.class);
        registerDaoClass(SysMessageDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses IdentityScopeType.Session as the type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Passing IdentityScopeType.None gives a session whose DAOs keep no cache of loaded entities.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
