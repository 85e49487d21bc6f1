/*
 * Manages the SQLite schema for the two classes in entityClasses through ORMLite. onCreate builds
 * one table per class, onUpgrade either rebuilds the tables or adds columns to them, and
 * clearAllTables empties them. The two named DAO getters build their DAO on the first call with
 * ORMLite's object cache off and keep it in a volatile field. close drops both, so the next getter
 * call builds a fresh DAO. Callers that go through the overridden getRuntimeExceptionDao get DAOs
 * with the object cache on.
 */
package app.wiring;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cysaria.v3.model.ChatMessage;
import com.cysaria.v3.model.SendingMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import logging.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class DatabaseTables extends OrmLiteSqliteOpenHelper {
    /**
     * Iteration order of this HashSet is not fixed, so the create, drop, clear and column-adding
     * steps visit the two classes in no set order.
     */
    public static final HashSet entityClasses = new HashSet(Arrays.asList(new Class[]{SendingMessage.class, ChatMessage.class}));
    public volatile RuntimeExceptionDao chatMessageDao;
    public volatile RuntimeExceptionDao sendingMessageDao;

    /**
     * The table configs are read from the entities' ORMLite annotations.
     */
    public DatabaseTables(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context, databaseName, cursorFactory, databaseVersion);
    }

    public final RuntimeExceptionDao getChatMessageDao() {
        if (this.chatMessageDao == null) {
            // Calls super directly so the override below does not switch the object cache on; chat
            // message DAOs from this getter keep the cache off.
            RuntimeExceptionDao runtimeExceptionDao = super.getRuntimeExceptionDao(ChatMessage.class);
            runtimeExceptionDao.setObjectCache(false);
            this.chatMessageDao = runtimeExceptionDao;
        }
        return this.chatMessageDao;
    }

    @Override
    public final void close() {
        super.close();
        // Clearing both fields after the close makes the getters build new DAOs on their next call
        // instead of returning the ones from before the close.
        this.sendingMessageDao = null;
        this.chatMessageDao = null;
    }

    public final RuntimeExceptionDao getSendingMessageDao() {
        if (this.sendingMessageDao == null) {
            RuntimeExceptionDao runtimeExceptionDao = super.getRuntimeExceptionDao(SendingMessage.class);
            runtimeExceptionDao.setObjectCache(false);
            this.sendingMessageDao = runtimeExceptionDao;
        }
        return this.sendingMessageDao;
    }

    /**
     * Deletes every row of every entity table; the tables stay.
     */
    public final void clearAllTables() throws SQLException {
        Iterator it = entityClasses.iterator();
        while (it.hasNext()) {
            // A SQLException from one table ends the loop and propagates, so tables later in the
            // set keep their rows.
            TableUtils.clearTable(getConnectionSource(), (Class) it.next());
        }
    }

    @Override
    public final RuntimeExceptionDao getRuntimeExceptionDao(Class cls) {
        RuntimeExceptionDao runtimeExceptionDao = super.getRuntimeExceptionDao(cls);
        runtimeExceptionDao.setObjectCache(true);
        return runtimeExceptionDao;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource) {
        try {
            Iterator it = entityClasses.iterator();
            while (it.hasNext()) {
                TableUtils.createTable(connectionSource, (Class) it.next());
            }
        } catch (SQLException e) {
            AppLogger.error(e, "Can't create database");
            // onCreate cannot declare SQLException, so the failure is logged and rethrown
            // unchecked and propagates out of the call that opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        HashSet hashSet = entityClasses;
        // Databases at version 5 or below are rebuilt: every table is dropped, with drop errors
        // ignored, and recreated, so stored rows are lost. For example, 5→7 takes this path while
        // 6→7 goes to the column-adding path below.
        if (oldVersion <= 5) {
            try {
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    TableUtils.dropTable(connectionSource, (Class) it.next(), true);
                }
            } catch (SQLException e) {
                AppLogger.error(e, "error on updating from version 1.");
            }
            onCreate(sQLiteDatabase, connectionSource);
            return;
        }
        // Maps Java field types to SQLite column types for the ALTER statements. Any type missing
        // from the map, such as a Date or enum field, falls back to INTEGER at the lookup below.
        HashMap hashMap = new HashMap();
        hashMap.put(byte.class, "INTEGER");
        hashMap.put(short.class, "INTEGER");
        hashMap.put(Integer.TYPE, "INTEGER");
        hashMap.put(Long.TYPE, "INTEGER");
        hashMap.put(Float.TYPE, "REAL");
        hashMap.put(Double.TYPE, "REAL");
        hashMap.put(Character.TYPE, "TEXT");
        hashMap.put(Boolean.TYPE, "INTEGER");
        hashMap.put(Byte.class, "INTEGER");
        hashMap.put(Short.class, "INTEGER");
        hashMap.put(Integer.class, "INTEGER");
        hashMap.put(Long.class, "INTEGER");
        hashMap.put(Float.class, "REAL");
        hashMap.put(Double.class, "REAL");
        hashMap.put(Boolean.class, "INTEGER");
        hashMap.put(String.class, "TEXT");
        // Adds a column for every non-final, non-static field; existing columns just fail and are logged.
        Iterator classIterator = hashSet.iterator();
        while (classIterator.hasNext()) {
            Class cls = (Class) classIterator.next();
            String simpleName = cls.getSimpleName();
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)) {
                    // The table name is the class's simple name and the column name is the Java
                    // field name, e.g. a long field count on ChatMessage yields ALTER TABLE
                    // ChatMessage ADD COLUMN count INTEGER.
                    StringBuilder builder = new StringBuilder("ALTER TABLE ").append(simpleName).append(" ADD COLUMN ").append(field.getName()).append(" ");
                    String str = (String) hashMap.get(field.getType());
                    if (str == null) {
                        str = "INTEGER";
                    }
                    str = builder.append(str).toString();
                    try {
                        sQLiteDatabase.execSQL(str);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
        Iterator tableIterator = hashSet.iterator();
        while (tableIterator.hasNext()) {
            try {
                // Creates any table that is still absent; for a table that already exists the
                // SQLException is logged and the loop goes on.
                TableUtils.createTable(this.connectionSource, (Class) tableIterator.next());
            } catch (SQLException e) {
                AppLogger.logException(e);
            }
        }
    }
}
