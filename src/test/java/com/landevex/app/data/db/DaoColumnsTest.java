/*
 * Opens the database through DbManager and walks each DAO of the writable session. For each DAO it
 * fills an entity by reflection, inserts it, and reads the raw row back by primary key to check
 * each column's index and value. It then clears the DAO's cache and loads the entity again to
 * compare every getter; stored and column bring both sides of a cell to one type first.
 */
package com.landevex.app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every DAO of the session writes each property into the column of its name, at the index that
 * its readEntity reads, and reads it back: once with every column set, once with the nullable ones
 * left null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoColumnsTest {

    /**
     * Closing after the test leaves the singleton with no open connection for later tests.
     */
    @After
    public void closeDb() {
        DbManager.getInstance().closeDataBase();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDaoRoundTripsEachColumnInItsPlace() throws Exception {
        // Static state outlives an earlier test class's application: start from a closed database.
        DbManager.getInstance().closeDataBase();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = DbManager.getInstance().getWritableSession();
        // Pins the DAO count, so adding or removing an entity fails here until the number is
        // changed.
        assertEquals(17, session.getAllDaos().size());
        for (AbstractDao<?, ?> d : session.getAllDaos()) {
            AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) d;
            // Seed 1 sets every property; seed 2 leaves boxed non-key properties null, and its key
            // values differ from seed 1's, so each table gets two separate rows.
            for (int seed = 1; seed <= 2; seed++) {
                Object entity = newEntity(dao, seed, seed == 2);
                dao.insert(entity);
                Object key = get(entity, dao.getPkProperty());
                String where = dao.getTablename() + " row " + seed + ": ";

                Cursor c = session.getDatabase().rawQuery("SELECT * FROM \"" + dao.getTablename()
                        + "\" WHERE " + dao.getPkProperty().columnName + "=?", new String[]{String.valueOf(key)});
                try {
                    assertEquals(where + "rows", 1, c.getCount());
                    c.moveToFirst();
                    for (Property p : dao.getProperties()) {
                        // A column whose cursor index differs from the property's ordinal fails
                        // here even when its value is right.
                        assertEquals(where + p.columnName + " index", p.ordinal, c.getColumnIndex(p.columnName));
                        assertEquals(where + p.columnName, stored(get(entity, p)), column(c, p));
                    }
                } finally {
                    c.close();
                }

                // Emptying the identity scope makes load build a new object from the row instead
                // of returning the inserted instance, which the next assertion checks.
                dao.detachAll();
                Object back = dao.load(key);
                assertNotSame(where, entity, back);
                for (Property p : dao.getProperties()) {
                    assertEquals(where + p.name, get(entity, p), get(back, p));
                }
            }
        }
    }

    /** Distinct values per column; with nullsWhereAllowed, every boxed non-key property stays null. */
    private static Object newEntity(AbstractDao<?, ?> dao, int seed, boolean nullsWhereAllowed) throws Exception {
        Class<?> type = entityClass(dao);
        Object e = type.newInstance();
        for (Property p : dao.getProperties()) {
            if (nullsWhereAllowed && !p.primaryKey && !p.type.isPrimitive()) {
                continue;
            }
            // Example: seed 2 and ordinal 3 give n = 2003, the string "v'2003\"值" with both quote
            // characters and a non-ASCII one, and the flag (3 + 2) % 2 == 0, false. Seed 1 gives
            // that column true, so the two rows differ.
            long n = seed * 1000L + p.ordinal;
            Object v;
            if (p.type == String.class) {
                v = "v'" + n + "\"值";
            } else if (p.type == boolean.class || p.type == Boolean.class) {
                v = (p.ordinal + seed) % 2 == 0;
            } else if (p.type == int.class || p.type == Integer.class) {
                v = (int) n;
            } else {
                // Any other property type receives a Long here, so its setter must take long or
                // Long.
                v = n;
            }
            type.getMethod("set" + cap(p.name), p.type).invoke(e, v);
        }
        return e;
    }

    private static Class<?> entityClass(AbstractDao<?, ?> dao) {
        // The entity type is the first type argument of the DAO's direct generic superclass,
        // AbstractDao<T, K>.
        return (Class<?>) ((java.lang.reflect.ParameterizedType) dao.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    private static Object get(Object entity, Property p) throws Exception {
        return entity.getClass().getMethod("get" + cap(p.name)).invoke(entity);
    }

    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The value as SQLite holds it: numbers and flags as integers. */
    private static Object stored(Object v) {
        // Booleans become 1 or 0 and ints are widened, because column returns every non-string
        // cell as a Long.
        if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
        if (v instanceof Integer) return ((Integer) v).longValue();
        return v;
    }

    private static Object column(Cursor c, Property p) {
        int i = c.getColumnIndex(p.columnName);
        // Checked first, so a NULL cell compares as null rather than as a number.
        if (c.isNull(i)) return null;
        return p.type == String.class ? c.getString(i) : (Object) c.getLong(i);
    }
}
