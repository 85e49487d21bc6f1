/*
 * Concrete Room database over two tables, api_record and Partner. Room calls the two create
 * methods while it sets the database up, and the open delegate receives this instance. Each DAO is
 * built on its first request and reused afterwards. No migrations, migration specs or type
 * converters are declared.
 */
package com.cysaria.v3.database.room;

import androidx.room.RoomOpenDelegate;

import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import app.database.ApiHistoryLogImpl;
import app.database.ApiHistoryLogger;
import app.database.DriveDatabaseOpenDelegate;

import dao.PartnerDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DriveDatabase_Impl extends DriveDatabase {
    /**
     * Typed as the implementation but handed out as the interface; volatile so the unlocked
     * fast-path read sees a fully built object.
     */
    public volatile ApiHistoryLogImpl apiRecordDaoImpl;
    public volatile PartnerDao partnerDaoImpl;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The table names must match the real table names, or changes to those tables go
        // unnoticed; the two empty maps add no extra table or view mappings.
        return new InvalidationTracker(this, hashMap, hashMap2, "api_record", "Partner");
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new DriveDatabaseOpenDelegate(this);
    }

    @Override
    public final void clearAllTables() {
        // False tells Room no foreign-key constraints need handling while both tables are emptied.
        performClear(false, "api_record", "Partner");
    }

    /**
     * Lets the open delegate, which lives in another package, start invalidation tracking.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list means a schema change relies wholly on the open delegate.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list because neither needs a type converter.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(ApiHistoryLogger.class, Collections.emptyList());
        hashMap.put(PartnerDao.class, Collections.emptyList());
        return hashMap;
    }

    // Lazily creates the DAO with double-checked locking
    @Override
    public final ApiHistoryLogger getApiRecordDao() {
        ApiHistoryLogImpl dao;
        if (this.apiRecordDaoImpl != null) {
            return this.apiRecordDaoImpl;
        }
        // Both getters lock on this same object, so the first creation of one DAO briefly blocks
        // the first creation of the other.
        synchronized (this) {
            if (this.apiRecordDaoImpl == null) {
                this.apiRecordDaoImpl = new ApiHistoryLogImpl(this);
            }
            // Reading the field inside the lock makes two racing threads get the same instance.
            dao = this.apiRecordDaoImpl;
        }
        return dao;
    }

    @Override
    public final PartnerDao getPartnerDao() {
        PartnerDao dao;
        if (this.partnerDaoImpl != null) {
            return this.partnerDaoImpl;
        }
        synchronized (this) {
            if (this.partnerDaoImpl == null) {
                this.partnerDaoImpl = new PartnerDao(this);
            }
            dao = this.partnerDaoImpl;
        }
        return dao;
    }
}
