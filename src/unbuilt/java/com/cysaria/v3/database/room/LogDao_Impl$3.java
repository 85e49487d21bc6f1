/*
 * Holds the parameterless DELETE used by LogDao_Impl.trimOldRecords. It keeps rows whose requestId
 * is among the 1000 rows with the highest dateSeconds, so an older row that shares such a
 * requestId also survives.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class LogDao_Impl$3 extends SharedSQLiteStatement {
    final LogDao_Impl outer;

    LogDao_Impl$3(LogDao_Impl outer, RoomDatabase database) {
        super(database);
        this.outer = outer;
    }

    @Override
    public String a() {
        return "DELETE FROM api_record where requestId NOT IN (SELECT requestId from api_record ORDER BY dateSeconds DESC LIMIT 1000)";
    }
}
