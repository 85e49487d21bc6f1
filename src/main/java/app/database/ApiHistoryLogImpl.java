/*
 * Stores and maintains HTTP call records in the api_record table. Every method runs its SQL
 * through DBUtil.performBlocking on the shared database. Writes pass read-only false and
 * transaction true, and reads pass read-only true with no transaction. log hands the record to a
 * mode-0 insertion adapter. all reads every row back by column name in ascending dateSeconds, and
 * the delete methods prune rows by url, by age rank or by requestId.
 */
package app.database;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import records.ApiRecord;

import com.cysaria.v3.database.room.DriveDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class ApiHistoryLogImpl implements ApiHistoryLogger {
    public final DriveDatabase_Impl database;
    /**
     * Mode 0 selects the INSERT OR REPLACE statement for api_record, so logging a record whose
     * uuid already exists overwrites that row.
     */
    public final EntityInsertionAdapter insertionAdapter;

    public ApiHistoryLogImpl(final DriveDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(0);
    }

    @Override
    public final void log(final ApiRecord apiRecord) {
        // The insert runs as a write, inside a transaction.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            insertionAdapter.insert(connection, apiRecord);
            return null;
        });
    }

    @Override
    public final void deleteOlder() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            SQLite.execSQL(connection, "DELETE FROM api_record WHERE url LIKE ('trace.')");
            return null;
        });
    }

    @Override
    public final void deleteExcess() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The subquery picks the requestIds of the 1000 rows with the largest dateSeconds, and
            // any row whose requestId is outside that set is removed. With 1200 rows and distinct
            // requestIds, the 200 oldest go. A row that shares a requestId with one of the newest
            // 1000 stays, however old it is.
            SQLite.execSQL(connection, "DELETE FROM api_record where requestId NOT IN (SELECT requestId from api_record ORDER BY dateSeconds DESC LIMIT 1000)");
            return null;
        });
    }

    @Override
    public final int count() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            final SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM api_record");
            try {
                // COUNT(*) always yields one row, so the 0 branch is only a guard; the long result
                // is narrowed to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final List<ApiRecord> all() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            final SQLiteStatement statement = connection.prepare("SELECT * FROM api_record ORDER BY dateSeconds ASC");
            try {
                final List<ApiRecord> list = new ArrayList<>();
                while (statement.step()) {
                    // Columns are looked up by name for every row, so column order in the table
                    // doesn't matter, but a missing column throws. Integer flags become booleans
                    // by != 0.
                    list.add(new ApiRecord(
                            text(statement, "uuid"),
                            text(statement, "requestId"),
                            text(statement, "url"),
                            text(statement, "type"),
                            text(statement, "date"),
                            statement.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dateSeconds")),
                            statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tookMs")),
                            (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "httpCode")),
                            statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hasCookies")) != 0,
                            text(statement, "exName"),
                            text(statement, "exMsg"),
                            text(statement, "resBody"),
                            statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "authed")) != 0));
                }
                return list;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final void deleteByIds(final List<String> requestIds) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // One statement is prepared, bound and closed per id, all inside one transaction. An
            // empty list deletes nothing, and each id removes every row that carries it.
            for (String requestId : requestIds) {
                final SQLiteStatement statement = connection.prepare("DELETE FROM api_record WHERE requestId = ?");
                try {
                    statement.bindText(1, requestId);
                    statement.step();
                } finally {
                    statement.close();
                }
            }
            return null;
        });
    }

    private static String text(SQLiteStatement statement, String column) {
        final int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        // Maps SQL NULL to Java null; only exName, exMsg and resBody are nullable in the schema.
        return statement.isNull(index) ? null : statement.getText(index);
    }
}
