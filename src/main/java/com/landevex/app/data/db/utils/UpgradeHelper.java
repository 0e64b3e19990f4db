/*
 * Opens the greenDAO database and, when the schema version rises, migrates the data of the listed
 * DAO tables through MigrationHelper instead of calling the superclass's onUpgrade.
 */
package com.landevex.app.data.db.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landevex.app.data.db.ChatMessageDao;
import com.landevex.app.data.db.ConversationDao;
import com.landevex.app.data.db.DaoMaster;
import com.landevex.app.data.db.GroupMessageDao;
import com.landevex.app.data.db.MusicDao;
import com.landevex.app.data.db.ResourceDao;
import com.landevex.app.data.db.UserDao;
import com.landevex.app.data.db.UserInfoDao;

public class UpgradeHelper extends DaoMaster.DevOpenHelper {
    public static String TAG = "UpgradeHelper";

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // Runs the same full migration once per version step, so going from 3 to 5 migrates twice;
        // equal versions migrate nothing.
        for(int i=oldVersion;i<newVersion;i++) {
            // The message reports the overall version range, not the current step i.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by migrating all tables data");

            MigrationHelper.getInstance().migrate(db, ConversationDao.class, ChatMessageDao.class, UserDao.class,GroupMessageDao.class,
                    UserInfoDao.class,MusicDao.class, ResourceDao.class);
        }
    }
}
