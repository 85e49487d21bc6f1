/*
 * Tells the database library how to build, drop and check the version-12 schema of two tables,
 * api_record and Partner. On a fresh file, createAllTables builds both tables and stamps the
 * identity hash into room_master_table. On open, onValidateSchema compares each table as found on
 * disk with the expected column list and fails with both descriptions at the first mismatch.
 * onOpen hands the connection to the database's invalidation tracker, and onPreMigrate clears FTS
 * sync triggers before migrations run.
 */
package app.database;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.cysaria.v3.database.room.DriveDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class DriveDatabaseOpenDelegate extends RoomOpenDelegate {
    public final DriveDatabase_Impl database;

    public DriveDatabaseOpenDelegate(final DriveDatabase_Impl database) {
        // Schema version 12 is the target of MIGRATION_11_12. The first hash is the identity hash
        // and must equal the one written in createAllTables; the second is the legacy identity
        // hash.
        super(12, "829964123fe7bfa03bbf4d2573d886b7", "3d2727c107cf7814bd9cab30f959b835");
        this.database = database;
    }

    @Override
    public final void createAllTables(final SQLiteConnection db) {
        // Column order here matches the thirteen placeholders of the mode-0 insert in
        // EntityInsertionAdapter. Only exName, exMsg and resBody allow NULL, and uuid is the
        // primary key.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `api_record` (`uuid` TEXT NOT NULL, `requestId` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL, `dateSeconds` REAL NOT NULL, `tookMs` INTEGER NOT NULL, `httpCode` INTEGER NOT NULL, `hasCookies` INTEGER NOT NULL, `exName` TEXT, `exMsg` TEXT, `resBody` TEXT, `authed` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Partner is keyed by userId. Its fourteen columns must stay identical to the hashMap2
        // entries in onValidateSchema, or opening fails validation.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `Partner` (`userId` INTEGER NOT NULL, `userUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `nameColor` INTEGER, `nameColorAlt` INTEGER, `avatarUri` TEXT NOT NULL, `thumbnailColor` INTEGER NOT NULL, `newMessagesCount` INTEGER NOT NULL, `lastMessage` TEXT, `lastMessagesTimeMillis` INTEGER, `lastMessageTimeText` TEXT, `isBusinessAccount` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `isSystem` INTEGER, PRIMARY KEY(`userId`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, and INSERT OR REPLACE keeps a single row even when this
        // runs again.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '829964123fe7bfa03bbf4d2573d886b7')");
    }

    @Override
    public final void dropAllTables(final SQLiteConnection db) {
        // room_master_table is left in place; createAllTables rewrites its row afterwards.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `api_record`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `Partner`");
    }

    @Override
    public final void onCreate(final SQLiteConnection supportDatabase) {
    }

    @Override
    public final void onOpen(final SQLiteConnection supportDatabase) {
        this.database.initInvalidationTracker(supportDatabase);
    }

    @Override
    public final void onPostMigrate(final SQLiteConnection supportDatabase) {
    }

    @Override
    public final void onPreMigrate(final SQLiteConnection supportDatabase) {
        DBUtil.dropFtsSyncTriggers(supportDatabase);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection supportDatabase) {
        // Each Column takes the name, the declared type, the NOT NULL flag, the primary-key
        // position (1 for uuid, 0 for the rest) and the default value. The last argument marks the
        // column as created from the entity.
        final HashMap hashMap = new HashMap(13);
        hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        hashMap.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, 1));
        hashMap.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        hashMap.put("dateSeconds", new TableInfo.Column("dateSeconds", "REAL", true, 0, null, 1));
        hashMap.put("tookMs", new TableInfo.Column("tookMs", "INTEGER", true, 0, null, 1));
        hashMap.put("httpCode", new TableInfo.Column("httpCode", "INTEGER", true, 0, null, 1));
        hashMap.put("hasCookies", new TableInfo.Column("hasCookies", "INTEGER", true, 0, null, 1));
        hashMap.put("exName", new TableInfo.Column("exName", "TEXT", false, 0, null, 1));
        hashMap.put("exMsg", new TableInfo.Column("exMsg", "TEXT", false, 0, null, 1));
        hashMap.put("resBody", new TableInfo.Column("resBody", "TEXT", false, 0, null, 1));
        hashMap.put("authed", new TableInfo.Column("authed", "INTEGER", true, 0, null, 1));
        // The two empty sets mean no foreign keys and no indices are expected for this table.
        final TableInfo apiRecordExpected = new TableInfo("api_record", hashMap, new HashSet(0), new HashSet(0));
        final TableInfo apiRecordFound = TableInfo.read(supportDatabase, "api_record");
        // On failure, api_record's error is returned and Partner is not checked.
        if (!apiRecordExpected.equals(apiRecordFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "api_record(com.cysaria.v3.database.room.entity.ApiRecord).\n Expected:\n" + apiRecordExpected + "\n Found:\n" + apiRecordFound);
        }
        final HashMap hashMap2 = new HashMap(14);
        hashMap2.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        hashMap2.put("userUrl", new TableInfo.Column("userUrl", "TEXT", true, 0, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap2.put("nameColor", new TableInfo.Column("nameColor", "INTEGER", false, 0, null, 1));
        hashMap2.put("nameColorAlt", new TableInfo.Column("nameColorAlt", "INTEGER", false, 0, null, 1));
        hashMap2.put("avatarUri", new TableInfo.Column("avatarUri", "TEXT", true, 0, null, 1));
        hashMap2.put("thumbnailColor", new TableInfo.Column("thumbnailColor", "INTEGER", true, 0, null, 1));
        hashMap2.put("newMessagesCount", new TableInfo.Column("newMessagesCount", "INTEGER", true, 0, null, 1));
        hashMap2.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, 1));
        hashMap2.put("lastMessagesTimeMillis", new TableInfo.Column("lastMessagesTimeMillis", "INTEGER", false, 0, null, 1));
        hashMap2.put("lastMessageTimeText", new TableInfo.Column("lastMessageTimeText", "TEXT", false, 0, null, 1));
        hashMap2.put("isBusinessAccount", new TableInfo.Column("isBusinessAccount", "INTEGER", true, 0, null, 1));
        hashMap2.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        hashMap2.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", false, 0, null, 1));
        final TableInfo partnerExpected = new TableInfo("Partner", hashMap2, new HashSet(0), new HashSet(0));
        final TableInfo partnerFound = TableInfo.read(supportDatabase, "Partner");
        if (!partnerExpected.equals(partnerFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "Partner(com.cysaria.domain.model.Partner).\n Expected:\n" + partnerExpected + "\n Found:\n" + partnerFound);
        }
        // Reached only when both tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
