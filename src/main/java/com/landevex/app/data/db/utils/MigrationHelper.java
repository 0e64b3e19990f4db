/*
 * Works on a greenDAO Database through SQL and reflection. For each DAO class, migrate checks
 * sqlite_master and snapshots the table into a temporary copy. It then calls the DAO's static
 * dropTable and createTable, copies the rows back and drops the copy. The static helpers share no
 * state; the only field is the lazily created instance.
 */
package com.landevex.app.data.db.utils;

import android.database.Cursor;
import android.util.Log;

import com.landevex.app.data.db.DaoMaster;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Rebuilds the tables of the given DAOs in their current form and keeps their rows: each table is
 * copied aside, dropped, created again through its DAO, and refilled with the columns both forms
 * share (a new NOT NULL column of a primitive field gets 0). Tables of other DAOs stay as they
 * are; any table still missing afterwards is created.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            // A table that does not exist yet has no rows to keep, so it is skipped here and left
            // to createAllTables at the end.
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            // Removes a copy left over from an earlier run, so CREATE ... AS SELECT does not fail
            // on a name that is already taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            db.execSQL("CREATE TEMP TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
            // Old column names are read from the copy before the table is rebuilt.
            List<String> oldColumns = getColumns(db, tempTableName);

            // Order matters: the copy must exist before dropTable runs, or the rows are lost. The
            // boolean goes to each generated method's second parameter.
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);

            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // Example: old columns _id and NAME, with new properties _id, NAME, AGE (int) and NOTE
            // (String), give INSERT INTO "T" ("_id","NAME","AGE") SELECT "_id","NAME",0 FROM
            // "T_TEMP". NOTE is left out, so SQLite fills it from the new definition, and old
            // columns with no property are dropped. Names are compared as exact strings.
            for (Property property : daoConfig.properties) {
                String column = property.columnName;
                String value;
                if (oldColumns.contains(column)) {
                    value = "\"" + column + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(column).append('"');
                select.append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            Log.i(TAG, "migrated table " + tableName);
        }
        DaoMaster.createAllTables(db, true);
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        // LIMIT 0 returns no rows, but the cursor still reports the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    private static void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String name,
                                          Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            // The null receiver means the method must be static; getDeclaredMethod finds it only
            // if daoClass itself declares it with (Database, boolean).
            method.invoke(null, db, flag);
        } catch (Exception e) {
            // Any failure, including SQL errors wrapped by reflection, becomes a RuntimeException
            // that ends migrate, so later DAOs are not processed.
            throw new RuntimeException("unable to run " + daoClass.getSimpleName() + "." + name, e);
        }
    }
}
