/*
 * Reads and writes partner rows through DBUtil.performBlocking, which hands each lambda a
 * connection; its second and third arguments choose read-only and transactional access. Writes go
 * through one of two insertion adapters that differ only in conflict mode. Reads prepare a
 * statement, step it, map columns by name and close it in finally.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import app.database.EntityInsertionAdapter;

import com.cysaria.domain.model.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the Partner table, in the form Room generates: each call runs on one connection
 * of the database, writes inside a transaction.
 */
public final class PartnerDao {
    public final RoomDatabase database;
    // Mode 1 replaces a row with the same userId.
    public final EntityInsertionAdapter partnerAdapter;
    // Mode 2 fails on a row with the same userId.
    public final EntityInsertionAdapter partnerAbortAdapter;

    public PartnerDao(final RoomDatabase database) {
        this.database = database;
        this.partnerAdapter = new EntityInsertionAdapter(1);
        this.partnerAbortAdapter = new EntityInsertionAdapter(2);
    }

    /**
     * Replaces the whole table with the given partners; null entries are skipped.
     */
    public void createAll(final List<Partner> partners) {
        // The connection is writable and transactional, so the delete and the inserts commit
        // together. An exception from any of them rolls the whole replacement back, old rows
        // included.
        DBUtil.performBlocking(database, false, true, connection -> {
            // Emptying the table first drops partners that are absent from the new list. A null
            // list leaves the table empty rather than failing.
            SQLite.execSQL(connection, "DELETE FROM partner");
            if (partners != null) {
                // The table is already empty here, so abort mode can only trip on a userId
                // repeated within partners itself, and that failure undoes the delete too.
                partnerAbortAdapter.insert(connection, partners);
            }
            return null;
        });
    }

    /**
     * Stores the partner over the row with the same userId.
     */
    public void update(final Partner partner) {
        DBUtil.performBlocking(database, false, true, connection -> {
            partnerAdapter.insert(connection, partner);
            return null;
        });
    }

    /**
     * Returns the stored partner, or null when there is none with this id.
     */
    public Partner getById(final long userId) {
        // Read-only and outside a transaction, since this runs only one SELECT.
        return DBUtil.performBlocking(database, true, false, connection -> {
            final SQLiteStatement statement = connection.prepare("SELECT * FROM partner WHERE userId = ?");
            try {
                statement.bindLong(1, userId);
                // If step() returns false on its first call, no row has this userId; otherwise
                // only the first row is read.
                if (!statement.step()) {
                    return null;
                }
                // Columns are found by name, so the order that SELECT * returns does not matter,
                // and a missing column throws. Nullable columns go through the helpers, integer
                // columns are narrowed with (int), and flags count as true when nonzero. isSystem
                // keeps three states: NULL gives null, 0 gives false, and any other value gives
                // true.
                return new Partner(
                        statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId")),
                        statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userUrl")),
                        statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name")),
                        readInt(statement, "nameColor"),
                        readInt(statement, "nameColorAlt"),
                        statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "avatarUri")),
                        (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailColor")),
                        (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "newMessagesCount")),
                        readText(statement, "lastMessage"),
                        readLong(statement, "lastMessagesTimeMillis"),
                        readText(statement, "lastMessageTimeText"),
                        statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBusinessAccount")) != 0,
                        statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deleted")) != 0,
                        readLong(statement, "isSystem") == null ? null : readLong(statement, "isSystem") != 0);
            } finally {
                // Closing in finally frees the statement even when a column lookup throws midway.
                statement.close();
            }
        });
    }

    /**
     * Ids of the partners that have unread messages.
     */
    public List<Long> getUnreadPartnerIds() {
        return DBUtil.performBlocking(database, true, false, connection -> {
            // Only userId is selected, so it is column 0; with no unread partners the list comes
            // back empty, not null.
            final SQLiteStatement statement = connection.prepare("SELECT userId from partner where newMessagesCount > 0");
            try {
                final List<Long> ids = new ArrayList<>();
                while (statement.step()) {
                    ids.add(statement.getLong(0));
                }
                return ids;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * isNull is checked first so that a NULL column comes back as null.
     */
    private static String readText(SQLiteStatement statement, String column) {
        final int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    /**
     * The isNull check keeps NULL apart from a stored 0, which getLong alone would not.
     */
    private static Long readLong(SQLiteStatement statement, String column) {
        final int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getLong(index);
    }

    /**
     * intValue keeps the low 32 bits, so a stored 4294967297 becomes 1.
     */
    private static Integer readInt(SQLiteStatement statement, String column) {
        final Long value = readLong(statement, column);
        return value == null ? null : value.intValue();
    }
}
