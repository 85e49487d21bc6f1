package com.cysaria.v3.database.room;

import app.database.ApiHistoryLogger;
import app.database.DatabaseAccessor;

import androidx.room.RoomDatabase;

/**
 * Room database exposing the API history and partner DAOs.
 */
public abstract class DriveDatabase extends RoomDatabase {
    public abstract ApiHistoryLogger getApiRecordDao();

    public abstract DatabaseAccessor getPartnerDao();
}
