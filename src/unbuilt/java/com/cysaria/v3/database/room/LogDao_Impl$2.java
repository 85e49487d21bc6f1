/*
 * Holds the UPDATE text that LogDao_Impl.updateExceptionInfo fills, as placeholders 1 to 3:
 * exName, exMsg, then requestId. Every row with that requestId is changed.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class LogDao_Impl$2 extends SharedSQLiteStatement {
    final LogDao_Impl outer;

    LogDao_Impl$2(LogDao_Impl outer, RoomDatabase database) {
        super(database);
        this.outer = outer;
    }

    @Override
    public String a() {
        return "UPDATE api_record SET exName=?, exMsg=? WHERE requestId = ?";
    }
}
