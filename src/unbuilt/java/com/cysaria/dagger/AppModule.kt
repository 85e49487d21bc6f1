/*
 * Provides the app-wide dependencies built from the Drive2App instance: Context and Application
 * bindings, preference stores, one shared EventBus, a cookie manager and two databases. Context
 * feeds most providers, and the cookie manager draws on the OrmLite wrapper and the event bus. The
 * Room database is a singleton named drive2Db that drops and recreates its data when no migration
 * path exists, and its two DAOs are singletons taken from it. The OrmLite helper is a singleton,
 * while its OrmDatabase wrapper is rebuilt on each injection.
 */
package com.cysaria.dagger

import android.app.Application
import android.arch.persistence.room.Room
import android.content.Context

import com.cysaria.BuildConfig
import com.cysaria.Drive2App
import com.cysaria.domain.logic.AppCookieManager
import com.cysaria.domain.logic.impl.AppCookieManagerImpl
import com.cysaria.domain.prefs.ApiPrefs
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.domain.prefs.NotificationPrefs
import com.cysaria.domain.prefs.Prefs
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.v3.database.DatabaseHelper
import com.cysaria.v3.database.OrmDatabase
import com.cysaria.v3.database.OrmDatabaseImpl
import com.cysaria.v3.database.room.DriveDatabase
import com.cysaria.v3.database.room.LogDao
import com.cysaria.v3.database.room.PartnerDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

/**
 * Provides app's different dependencies
 */
@Module
class AppModule {

    /**
     * Returns the application context, so singletons that keep it never keep a shorter-lived
     * context.
     */
    @Provides
    fun provideContext(app: Drive2App): Context {
        return app.applicationContext
    }

    /**
     * Same object as the Drive2App seed, exposed under the framework type.
     */
    @Provides
    fun provideApplication(app: Drive2App): Application {
        return app
    }

    /**
     * Unscoped: each injection point gets its own new PrefsImpl.
     */
    @Provides
    fun providePrefs(context: Context): Prefs {
        return PrefsImpl(context)
    }

    /**
     * Subscriber exceptions are rethrown only in debug builds; in release they are neither thrown
     * nor logged, and events with no subscriber pass without notice.
     */
    @Provides
    @Singleton
    fun provideEventBus(): EventBus {
        // Scoped, so every injection point shares one bus and its subscribers.
        return EventBus.builder()
                .logNoSubscriberMessages(false)
                .logSubscriberExceptions(false)
                .sendNoSubscriberEvent(false)
                .throwSubscriberException(BuildConfig.DEBUG)
                .build()
    }

    @Provides
    @Singleton
    fun provideUpdatePrefs(context: Context): UpdatePrefs {
        // The LOGBOOK_ENABLED build flag is handed to the update prefs at construction.
        return UpdatePrefsImpl(context, BuildConfig.LOGBOOK_ENABLED)
    }

    @Provides
    @Singleton
    fun provideAppPrefs(context: Context): AppPrefs {
        return AppPrefsImpl(context)
    }

    @Provides
    @Singleton
    fun provideNotificationPrefs(context: Context): NotificationPrefs {
        return NotificationPrefsImpl(context)
    }

    @Provides
    @Singleton
    fun provideApiPrefs(app: Application): ApiPrefs {
        return ApiPrefsImpl(app)
    }

    @Provides
    @Singleton
    fun provideCookieManager(context: Context, database: OrmDatabase, eventBus: EventBus): AppCookieManager {
        // LOGGING_COOKIES is a compile-time false, so cookie logging stays off unless the constant
        // is changed.
        return AppCookieManagerImpl(context, database, eventBus, LOGGING_COOKIES)
    }

    /**
     * ROOM
     */
    @Provides
    @Singleton
    fun provideDatabase(app: Application): DriveDatabase =
            Room.databaseBuilder(app, DriveDatabase::class.java, "drive2Db")
                    .fallbackToDestructiveMigration()
                    .build()

    /**
     * ORM LITE
     */
    @Provides
    @Singleton
    fun provideOrmLiteDatabase(context: Context) = DatabaseHelper(context)

    /**
     * Unscoped: every request builds a new OrmDatabaseImpl, but all of them wrap the one singleton
     * DatabaseHelper.
     */
    @Provides
    fun provideOrmDatabase(helper: DatabaseHelper): OrmDatabase =
            OrmDatabaseImpl(helper)


    /**
     * DAOs
     */
    @Provides
    @Singleton
    fun provideLogDao(database: DriveDatabase): LogDao = database.logDao()

    /**
     * Singleton DAO taken from the single Room database instance.
     */
    @Provides
    @Singleton
    fun provideUserDao(database: DriveDatabase): PartnerDao = database.partnerDao()

    companion object {
        /**
         * Switch to enable cookie logging in [AppCookieManagerImpl]
         */
        const val LOGGING_COOKIES = false
    }
}
