/*
 * Builds one DatabaseTables helper from the application context and returns that same helper on
 * each call.
 */
package app.wiring

import android.content.Context

class DriveDbProvider(context: Context) : DbProvider {

    @JvmField
    val helper = DatabaseTables(context.applicationContext, "drive2.db", null, 9)

    override fun getInstance(): DatabaseTables = helper
}
