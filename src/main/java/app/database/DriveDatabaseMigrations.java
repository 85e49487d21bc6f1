/*
 * Declares the two schema migrations, 10 to 11 and 11 to 12, as PartnerColumnMigration instances.
 */
package app.database;

public abstract class DriveDatabaseMigrations {
    public static final PartnerColumnMigration MIGRATION_10_11;
    public static final PartnerColumnMigration MIGRATION_11_12;

    static {
        MIGRATION_10_11 = new PartnerColumnMigration(10, 11, 0);
        MIGRATION_11_12 = new PartnerColumnMigration(11, 12, 1);
    }
}
