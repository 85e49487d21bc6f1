package app.wiring

import android.content.Context

/**
 * Both callbacks are cleared right after construction, so this helper never runs open or upgrade
 * hooks.
 */
class DriveDbProvider(context: Context) : DbProvider {

    @JvmField
    val helper = DatabaseTables(context.applicationContext, "drive2.db", null, 9, 2131820549).apply {
        openCallback = null
        upgradeCallback = null
    }
}
