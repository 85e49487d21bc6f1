package app.di

import analytics.Analytics
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.database.DatabaseAccessor
import app.wiring.ServiceFactory
import assets.AssetsApi
import auth.cookies.WebCookieStore
import auth.cookies.WorkerBinding
import backupwork.BackupWorkerFactory
import chat.ChatWorkerFactory
import com.cysaria.android.backup.AppBackupWorker
import com.cysaria.android.job.ChatWorker
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.android.job.UnreadWorker
import com.cysaria.android.push.PushTokenWorker
import com.cysaria.android.push.PushUtils
import com.cysaria.dagger.LogicModule_ProvideAuthLogicFactory
import com.cysaria.dagger.LogicModule_ProvideChatLogicFactory
import com.cysaria.dagger.LogicModule_ProvideDrive2LogicFactory
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.domain.prefs.NotificationPrefs
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.preloader.work.GetPreloadersWorker
import com.cysaria.publish.PublishBlogPostWorker
import com.cysaria.publish.PublishCarPostWorker
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.v3.TabManagerFactory
import com.cysaria.v3.auth.cookie.web.WebCookieMigrationWorker
import com.cysaria.widget.CarOfTheDayUseCase
import com.cysaria.widget.CarOfTheDayWorker
import injection.Provider2
import migration.CookieMigrationFactory
import provision.ValueProvider
import time.TimeSource

class WorkerFactory(val factories: Map<Class<*>, Provider2<WorkerBinding>>) : com.bumptech.glide.d_2() {

    @Throws(ClassNotFoundException::class)
    override fun b(context: Context, workerClassName: String, workerParams: WorkerParameters): ListenableWorker? {
        val workerKlass = Class.forName(workerClassName)
        // An exact class match wins; the scan below is only used when there is none.
        var factory = factories[workerKlass]
        if (factory == null) {
            // Fall back to the first registered class that the requested class is assignable from
            for (entry in factories.entries) {
                // Map iteration order decides which match is picked if several registered classes
                // fit.
                if (workerKlass.isAssignableFrom(entry.key)) {
                    factory = entry.value
                    break
                }
            }
            if (factory == null) {
                // Returning null lets WorkManager use its default worker creation for unknown
                // classes.
                return null
            }
        }
        val args = factory.get()
        // The binding kind fixes both the worker built and the exact shape of its data; a wrong
        // pairing fails with ClassCastException.
        return when (args.kind) {
            0 -> (((args.data as CookieMigrationFactory).storeProvider as ValueProvider<*>).get() as WebCookieStore).let { webCookieStore ->
                WebCookieMigrationWorker(context, workerParams, webCookieStore)
            }
            1 -> (((args.data as BackupWorkerFactory).prefsProvider as ProviderFactory).get() as AppPrefs).let { preferences ->
                AppBackupWorker(context, workerParams, preferences)
            }
            // Push token worker takes auth logic and push utilities from the binding's two slots.
            2 -> args.data.let { args ->
                args as androidx.work.impl.model.c_2
                val logic = (args.a as LogicModule_ProvideAuthLogicFactory).get()
                val pushUtils = (args.b as ValueProvider<*>).get() as PushUtils
                PushTokenWorker(context, workerParams, logic, pushUtils)
            }
            // Preloader worker pulls its JSON parser, prefs, cache and page preloaders from four
            // slots in order.
            3 -> args.data.let { args ->
                args as androidx.work.impl.model.i
                val gson = (args.a_5 as Provider2<*>).get() as com.google.gson.Gson
                val prefs = (args.b as ServiceFactory).get() as AppPrefs
                val preloaderCache = (args.c as Provider2<*>).get() as AssetsApi
                val pagePreloaders = (args.d as ValueProvider<*>).get() as PagePreloaders
                GetPreloadersWorker(context, workerParams, gson, prefs, preloaderCache, pagePreloaders)
            }
            4 -> (args.data as androidx.work.a_2).let {
                CarOfTheDayWorker(context, workerParams, (it.b as TabManagerFactory<*>).get() as CarOfTheDayUseCase)
            }
            5 -> (args.data as ChatWorkerFactory).let {
                ChatWorker(context, workerParams, (it.chatLogicProvider as LogicModule_ProvideChatLogicFactory).get())
            }
            6 -> (args.data as androidx.work.a_2).let {
                ReplyChatWorker(context, workerParams, (it.b as LogicModule_ProvideChatLogicFactory).get())
            }
            7 -> args.data.let { args ->
                args as androidx.work.impl.model.e_2
                val drive2Logic = (args.b as LogicModule_ProvideDrive2LogicFactory).get()
                val notificationPrefs = (args.c as PrefsProvider).get() as NotificationPrefs
                UnreadWorker(context, workerParams, drive2Logic, notificationPrefs)
            }
            8 -> (args.data as androidx.work.impl.model.m_2).let {
                PublishBlogPostWorker(
                    context,
                    workerParams,
                    (it.b as LogicModule_ProvidePublishLogicFactory).get(),
                    (it.c as PrefsProvider).get() as Analytics,
                    (it.d as Provider2<*>).get() as TimeSource
                )
            }
            // Car post publishing reads the DatabaseAccessor's three slots; its third slot must
            // still be set, since clearing it would fail here.
            9 -> (args.data as DatabaseAccessor).let {
                PublishCarPostWorker(context, workerParams, (it.first as LogicModule_ProvidePublishLogicFactory).get(), (it.second as PrefsProvider).get() as Analytics, (it.third as ValueProvider<*>).get() as TimeSource)
            }
            else -> (args.data as androidx.work.impl.model.v_2).let {
                PublishSnapWorker(context, workerParams, (it.b as LogicModule_ProvidePublishLogicFactory).get(), (it.c as Provider2<*>).get() as TimeSource)
            }
        }
    }
}
