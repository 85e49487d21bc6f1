package app.database

class PartnerColumnMigration(
    startVersion: Int, endVersion: Int, val version: Int
) : X0.a_2(startVersion, endVersion) {

    override fun a(db: d1.a_2) {
        // Version 0 adds nameColorAlt and any other value adds isSystem, and each column is added
        // as a nullable INTEGER.
        when (version) {
            0 -> {
                db.n("ALTER TABLE partner ADD COLUMN nameColorAlt INTEGER")
            }
            else -> {
                db.n("ALTER TABLE partner ADD COLUMN isSystem INTEGER")
            }
        }
    }
}
