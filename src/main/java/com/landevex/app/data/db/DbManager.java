/*
 * Builds and caches the app's greenDAO database access objects for the database named by DB_NAME.
 * Each session request passes down a lazy chain: the session getter asks for its DaoMaster, the
 * master asks for its SQLiteDatabase, and that comes from the single shared open helper, with the
 * readable and writable sides each keeping their own master and session. The Context given to init
 * or setContext must be set before the first session is requested, because a missing helper is
 * rebuilt from it. closeHelper and closeDaoSession null these cached objects so the next request
 * builds them again.
 */
package com.landevex.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landevex.app.data.db.utils.UpgradeHelper;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {
    private static final String TAG = "DbManager";
    private static final String DB_NAME = "doufan_db";
    /**
     * Created in init or lazily by the database getters, and set back to null by closeHelper.
     */
    private DaoMaster.OpenHelper openHelper;

    /**
     * One master per side, wrapping the database that helper side returned; cached until
     * closeHelper clears it.
     */
    private DaoMaster mReadableDaoMaster;
    private DaoMaster mWritableDaoMaster;

    /**
     * Cached sessions, handed out to every caller until closeDaoSession or closeHelper nulls them.
     */
    private DaoSession mReadableSession;
    private DaoSession mWritableSession;

    /**
     * Only read when the helper has to be rebuilt, so it must be set before the first session
     * request.
     */
    private Context context;
    private static DbManager mInstance;

    /**
     * 获取实例
     */
    public static DbManager getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops a
        // second thread that waited on the lock from building another instance.
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the context and creates the helper at once, so later getters need not create it
     * lazily.
     */
    public void init(Context context) {
        setContext(context);
        openHelper = createOpenHelper(context, DB_NAME, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Passing null as the factory makes Android's open helper use its default cursor factory.
     */
    private DaoMaster.OpenHelper createOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        return new UpgradeHelper(context, name, factory);
    }

    /**
     * 获取数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        // Rebuilds the helper after closeHelper, which is why context must still be set.
        if (openHelper == null) {
            openHelper = createOpenHelper(context, DB_NAME, null);
        }
        // The first open through the helper runs its create or upgrade callbacks before the
        // database is returned.
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = createOpenHelper(context, DB_NAME, null);
        }
        return openHelper.getWritableDatabase();
    }


    private DaoMaster getReadableDaoMaster() {
        if (mReadableDaoMaster == null) {
            mReadableDaoMaster = new DaoMaster(getReadableDatabase());
        }
        return mReadableDaoMaster;
    }

    private DaoMaster getWritableDaoMaster() {
        if (mWritableDaoMaster == null) {
            mWritableDaoMaster = new DaoMaster(getWritableDatabase());
        }
        return mWritableDaoMaster;
    }

    /**
     * 获取可读数据库
     */
    public DaoSession getReadableSession() {
        // Every caller shares this one session, and with it the session's identity scope, until it
        // is cleared.
        if (mReadableSession == null) {
            mReadableSession = getReadableDaoMaster().newSession();
        }
        return mReadableSession;
    }

    /**
     * 获取可写数据库
     */
    public DaoSession getWritableSession() {
        if (mWritableSession == null) {
            mWritableSession = getWritableDaoMaster().newSession();
        }
        return mWritableSession;
    }

    /**
     * 是否开启调试模式
     */
    public void setDebug(boolean flag){
        // These are static flags on greenDAO's QueryBuilder, so they turn SQL and bound-value
        // logging on or off for every query in the process.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase() {
        // closeHelper already clears the sessions whenever a helper was open; the second call only
        // matters when none was open.
        closeHelper();
        closeDaoSession();
    }

    /**
     * 关闭会话
     */
    public void closeDaoSession() {
        if (mReadableSession != null) {
            // clear() empties the session's entity cache, so objects loaded earlier are no longer
            // returned from it.
            mReadableSession.clear();
            mReadableSession = null;
        }
        if (mWritableSession != null) {
            mWritableSession.clear();
            mWritableSession = null;
        }
    }

    /**
     * 关闭帮助类
     */
    public void closeHelper() {
        // Does nothing when the helper is already closed, so repeated calls are harmless.
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            // The masters and sessions hold the database just closed, so they are built again as well.
            mReadableDaoMaster = null;
            mWritableDaoMaster = null;
            closeDaoSession();
        }
    }
}
