package app.database;

import app.actions.MultiActionFunction;
import records.ApiRecord;

import com.cysaria.v3.database.room.DriveDatabase_Impl;

/**
 * Writes each API record into api_record through the Room database.
 */
public final class ApiHistoryLogImpl implements ApiHistoryLogger {
    public final DriveDatabase_Impl database;
    public final EntityInsertionAdapter insertionAdapter;

    public ApiHistoryLogImpl(final DriveDatabase_Impl database) {
        this.database = database;
        // Mode 0 binds ApiRecord fields to api_record.
        this.insertionAdapter = new EntityInsertionAdapter(0);
    }

    @Override
    public final void log(final ApiRecord apiRecord) {
        final MultiActionFunction action = new MultiActionFunction(1, this, apiRecord);
        // The action is run through the database helper with the flags false and true.
        androidx.room.util.a_2.m(this.database, false, true, action);
    }
}
