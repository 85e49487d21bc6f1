/*
 * Room migration that adds one nullable INTEGER column to the partner table.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PartnerColumnMigration(
    startVersion: Int, endVersion: Int, val version: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The version field, not startVersion or endVersion, picks the column: 0 adds
        // nameColorAlt, and any other value adds isSystem.
        when (version) {
            0 -> {
                db.execSQL("ALTER TABLE partner ADD COLUMN nameColorAlt INTEGER")
            }
            else -> {
                db.execSQL("ALTER TABLE partner ADD COLUMN isSystem INTEGER")
            }
        }
    }
}
