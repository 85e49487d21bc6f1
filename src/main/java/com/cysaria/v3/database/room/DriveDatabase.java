/*
 * Room database declaration exposing two DAO accessors, one for API records and one for partners.
 */
package com.cysaria.v3.database.room;

import app.database.ApiHistoryLogger;

import androidx.room.RoomDatabase;

import dao.PartnerDao;

public abstract class DriveDatabase extends RoomDatabase {
    public abstract ApiHistoryLogger getApiRecordDao();

    public abstract PartnerDao getPartnerDao();
}
