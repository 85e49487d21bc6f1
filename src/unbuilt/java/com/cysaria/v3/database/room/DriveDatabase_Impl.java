package com.cysaria.v3.database.room;

import F0.g_2;

import androidx.room.InvalidationTracker;

import app.database.ApiHistoryLogImpl;
import app.database.ApiHistoryLogger;
import app.database.DatabaseAccessor;
import app.database.DriveDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DriveDatabase_Impl extends DriveDatabase {
    public volatile ApiHistoryLogImpl apiRecordDaoImpl;
    public volatile DatabaseAccessor partnerDaoImpl;

    @Override
    public final InvalidationTracker d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Tracks changes on the api_record and Partner tables.
        return new InvalidationTracker(this, hashMap, hashMap2, "api_record", "Partner");
    }

    @Override
    public final g_2 e() {
        return new DriveDatabaseOpenDelegate(this);
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set j() {
        return new HashSet();
    }

    @Override
    public final Map k() {
        HashMap hashMap = new HashMap();
        // Neither DAO declares any required type converters.
        hashMap.put(ApiHistoryLogger.class, Collections.EMPTY_LIST);
        hashMap.put(DatabaseAccessor.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    // Lazily creates the DAO with double-checked locking
    @Override
    public final ApiHistoryLogger getApiRecordDao() {
        ApiHistoryLogImpl dao;
        // Fast path without locking once the DAO exists; the field is volatile so the published
        // instance is fully visible.
        if (this.apiRecordDaoImpl != null) {
            return this.apiRecordDaoImpl;
        }
        synchronized (this) {
            // Second check inside the lock so two threads racing past the first check still create
            // only one DAO.
            if (this.apiRecordDaoImpl == null) {
                this.apiRecordDaoImpl = new ApiHistoryLogImpl(this);
            }
            dao = this.apiRecordDaoImpl;
        }
        return dao;
    }

    @Override
    public final DatabaseAccessor getPartnerDao() {
        DatabaseAccessor dao;
        // Same double-checked locking as the API record DAO.
        if (this.partnerDaoImpl != null) {
            return this.partnerDaoImpl;
        }
        synchronized (this) {
            if (this.partnerDaoImpl == null) {
                this.partnerDaoImpl = new DatabaseAccessor(this);
            }
            dao = this.partnerDaoImpl;
        }
        return dao;
    }
}
