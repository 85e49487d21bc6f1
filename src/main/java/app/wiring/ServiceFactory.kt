/*
 * Builds one of nine dependencies on each get call, picking the branch by kind and feeding it the
 * value its provider returns. That value is cast to the type the chosen branch needs, so a
 * provider of a different type throws ClassCastException. Most branches build a new object per
 * call, while kind 2 returns the provider's value unchanged.
 */
package app.wiring

import android.content.Context
import androidx.room.Room
import api.PublicApi
import app.cookies2.CookieStore
import app.config.InstallSourceResolver
import app.di.InstallSourceHolder
import app.database.DriveDatabaseMigrations
import app.network.ApiSourceAdapter
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.v3.database.room.DriveDatabase
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.v3.user.domain.UserIdStorage
import dagger.internal.Factory
import javax.inject.Provider

class ServiceFactory(
    @JvmField val provider: Provider<*>,
    // selects which dependency get() builds
    @JvmField val kind: Int
) : Factory<Any> {

    /**
     * The module argument is dropped and only provider and kind are kept.
     */
    constructor(module: Any?, provider: Provider<*>, kind: Int) : this(provider, kind)

    override fun get(): Any {
        return when (kind) {
            0 -> {
                // Each call creates a new DriveDbProvider, so two calls give two separate database
                // helpers.
                val context = provider.get() as Context
                val dbProvider = DriveDbProvider(context)
                dbProvider
            }

            1 -> {
                val context = provider.get() as Context
                val installSourceResolver = InstallSourceResolver(12)
                InstallSourceHolder(context, installSourceResolver)
            }

            2 -> {
                provider.get() as AppPrefsImpl
            }

            3 -> {
                val context = provider.get() as Context
                // Migrations cover only versions 10 to 11 and 11 to 12. Room drops and recreates
                // the tables for any other version gap, so stored data is lost.
                val builder = Room.databaseBuilder(context, DriveDatabase::class.java, "drive2Db")
                builder.addMigrations(DriveDatabaseMigrations.MIGRATION_10_11, DriveDatabaseMigrations.MIGRATION_11_12)
                builder.fallbackToDestructiveMigration()
                val build = builder.build()
                build
            }

            4 -> {
                val userIdStorage = provider.get() as UserIdStorage
                IsAuthorized(userIdStorage)
            }

            5 -> {
                val updatePrefs = provider.get() as UpdatePrefs
                PostLimitsUseCase(updatePrefs)
            }

            6 -> {
                val context = provider.get() as Context
                UserIdStorage(context)
            }

            7 -> {
                val publicApi = provider.get() as PublicApi
                ApiSourceAdapter(publicApi)
            }

            else -> {
                // Every kind not matched above, negative values included, ends up here.
                val context = provider.get() as Context
                CookieStore(context)
            }
        }
    }
}
