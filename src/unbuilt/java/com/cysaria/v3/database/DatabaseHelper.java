/*
 * An OrmLite SQLite helper for the SendingMessage and ChatMessage tables, with one shared entity
 * set driving table creation, upgrades and clearing. Upgrades from version 5 or earlier drop and
 * recreate the tables, so their rows are lost. Later versions instead add columns found by
 * reflection and create any missing tables. DAOs come from getDao, which switches OrmLite's object
 * cache on or off, and the two typed getters keep their DAO in volatile fields that close()
 * resets.
 */
package com.cysaria.v3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cysaria.R;
import com.cysaria.utils.LogHelper;
import com.cysaria.v3.model.ChatMessage;
import com.cysaria.v3.model.SendingMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this number makes onUpgrade run with the version stored on the device as oldVersion.
     */
    private static final int DB_VERSION = 9;
    private static final Set<Class<?>> entityClasses = new HashSet<>(
            Arrays.asList(
                    SendingMessage.class,
                    ChatMessage.class
            )
    );

    public DatabaseHelper(Context context) {
        // Passes the application context, so the helper does not keep a passed-in Activity alive.
        super(context.getApplicationContext(), "drive2.db", null, DB_VERSION, R.string.com_j256_ormlite_field_version);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Creates one table per entity class; a failure is reported and then rethrown
            // unchecked, so it propagates out of the call that opened the database.
            for (Class clazz : entityClasses)
                TableUtils.createTable(connectionSource, clazz);
        } catch (SQLException e) {
            LogHelper.logErrorAndReport(DatabaseHelper.class.getSimpleName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Versions 5 and below lose their data: the tables are dropped, with errors such as a
        // missing table ignored because the third argument is true, and then onCreate rebuilds
        // them.
        if (oldVersion <= 5) {
            try {
                for (Class clazz : entityClasses)
                    TableUtils.dropTable(connectionSource, clazz, true);
            } catch (SQLException e) {
                LogHelper.logWarningWithThrowable("DatabaseHelper", "error on updating from version 1. ", e);
            }
            onCreate(database, connectionSource);
        } else {
            // Versions 6 and above keep their rows and only gain columns.
            upgradeSchema(database);
        }
    }

    // Tries to add a column for every persistent field; columns that already exist fail and are skipped.
    private void upgradeSchema(SQLiteDatabase database) {
        Map<Class<?>, String> typesMap = new HashMap<>();
        typesMap.put(byte.class, "INTEGER");
        typesMap.put(short.class, "INTEGER");
        typesMap.put(int.class, "INTEGER");
        typesMap.put(long.class, "INTEGER");
        typesMap.put(float.class, "REAL");
        typesMap.put(double.class, "REAL");
        typesMap.put(char.class, "TEXT");
        typesMap.put(boolean.class, "INTEGER");
        typesMap.put(Byte.class, "INTEGER");
        typesMap.put(Short.class, "INTEGER");
        typesMap.put(Integer.class, "INTEGER");
        typesMap.put(Long.class, "INTEGER");
        typesMap.put(Float.class, "REAL");
        typesMap.put(Double.class, "REAL");
        typesMap.put(Boolean.class, "INTEGER");
        typesMap.put(String.class, "TEXT");
        for (Class<?> clazz : entityClasses) {
            String tableName = clazz.getSimpleName();
            for (Field field : clazz.getDeclaredFields()) {
                if (!isPersistentField(field)) {
                    continue;
                }
                String fieldName = field.getName();
                // Field types not in the map, such as enums, dates or other objects, fall back to
                // INTEGER.
                String typeString = typesMap.get(field.getType());
                if (typeString == null) {
                    typeString = "INTEGER";
                }

                // Table and column names come straight from the class simple name and the Java
                // field name, so a String field text in ChatMessage gives ALTER TABLE ChatMessage
                // ADD COLUMN text TEXT.
                String sqlString = "ALTER TABLE " + tableName + " ADD COLUMN " + fieldName + " " + typeString;
                try {
                    database.execSQL(sqlString.toString());
                } catch (Exception e) {
                    LogHelper.logStackTrace(e);
                }
            }
        }

        // Tries table creation for every entity, so a table added since the stored version gets
        // created; the SQLException for a table that already exists is logged and skipped.
        for (Class<?> clazz : entityClasses) {
            try {
                TableUtils.createTable(connectionSource, clazz);
            } catch (SQLException e) {
                LogHelper.logStackTrace(e);
            }
        }
    }

    private boolean isPersistentField(Field field) {
        int modifiers = field.getModifiers();
        // Every non-static, non-final field counts, including transient or unannotated ones, so
        // each of them also gets an ALTER TABLE attempt.
        return !Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers);
    }

    private volatile RuntimeExceptionDao<SendingMessage, String> sendingMessageDao = null;
    private volatile RuntimeExceptionDao<ChatMessage, Long> chatMessageDao = null;

    public RuntimeExceptionDao<SendingMessage, String> getSendingMessageDao() {
        // Created on first use with the object cache off; volatile makes the assigned DAO visible
        // to other threads.
        if (sendingMessageDao == null) {
            sendingMessageDao = getDao(SendingMessage.class, false);
        }

        return sendingMessageDao;
    }

    public RuntimeExceptionDao<ChatMessage, Long> getChatMessageDao() {
        if (chatMessageDao == null) {
            chatMessageDao = getDao(ChatMessage.class, false);
        }

        return chatMessageDao;
    }

    @Override
    public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(Class<T> clazz) {
        // Sends OrmLite's standard lookup through getDao with caching on, so generic callers get
        // cached DAOs while the two typed getters do not.
        return getDao(clazz, true);
    }

    @SuppressWarnings("unchecked")
    public <D extends RuntimeExceptionDao<T, ?>, T> D getDao(Class<T> clazz, boolean withCache) {
        final D dao = (D) super.getRuntimeExceptionDao(clazz);
        dao.setObjectCache(withCache);
        return dao;
    }

    @Override
    public void close() {
        super.close();
        // The stored DAOs are reset after closing, so the next getter call fetches new ones.
        sendingMessageDao = null;
        chatMessageDao = null;
    }

    public void clearAllTables() {
        for (Class clazz : entityClasses) {
            try {
                // Deletes the rows but keeps the tables; a failure on one table is printed, and
                // the remaining tables are still cleared.
                TableUtils.clearTable(getConnectionSource(), clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
