/*
 * Creates WorkManager workers from a map keyed by worker class. createWorker loads the requested
 * class by name and finds a provider by exact key or by assignability. It then reads the adapter's
 * kind and provider list to pick a worker constructor and fill its arguments in slot order. A null
 * result lets WorkManager fall back to its default worker creation.
 */
package app.di

import analytics.Analytics
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import assets.AssetsApi
import auth.cookies.WebCookieStore
import com.cysaria.android.backup.AppBackupWorker
import com.cysaria.android.job.ChatWorker
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.android.job.UnreadWorker
import com.cysaria.android.push.PushTokenWorker
import com.cysaria.android.push.PushUtils
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.ChatLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.domain.prefs.NotificationPrefs
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.preloader.work.GetPreloadersWorker
import com.cysaria.publish.PublishBlogPostWorker
import com.cysaria.publish.PublishCarPostWorker
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.v3.auth.cookie.web.WebCookieMigrationWorker
import com.cysaria.widget.CarOfTheDayUseCase
import com.cysaria.widget.CarOfTheDayWorker
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import workers.WorkerFactoryAdapter

/**
 * Each provider yields a WorkerFactoryAdapter that carries a binding kind and the ordered
 * providers for that worker's constructor.
 */
class WorkerFactory(val factories: Map<Class<*>, Provider<WorkerFactoryAdapter>>) : androidx.work.WorkerFactory() {

    @Throws(ClassNotFoundException::class)
    override fun createWorker(context: Context, workerClassName: String, workerParams: WorkerParameters): ListenableWorker? {
        // An unknown class name throws ClassNotFoundException, which is declared here rather than
        // caught.
        val workerKlass = Class.forName(workerClassName)
        var factory = factories[workerKlass]
        if (factory == null) {
            // Fall back to the first registered class that the requested class is assignable from
            for (entry in factories.entries) {
                // This matches when the registered class is the requested class or a subclass of
                // it. For example, a request for ListenableWorker would take whichever entry the
                // map iterates first.
                if (workerKlass.isAssignableFrom(entry.key)) {
                    factory = entry.value
                    break
                }
            }
            if (factory == null) {
                // No exact or assignable entry exists, so this factory creates nothing for the
                // class.
                return null
            }
        }
        // The adapter is fetched anew on every createWorker call.
        val args = factory.get()
        val providers = args.providers
        // The binding kind fixes both the worker built and the order of its providers; a wrong
        // pairing fails with ClassCastException.
        return when (args.kind) {
            0 -> WebCookieMigrationWorker(context, workerParams, providers[0].get() as WebCookieStore)
            1 -> AppBackupWorker(context, workerParams, providers[0].get() as AppPrefs)
            // The push token worker takes auth logic in slot 0 and push utils in slot 1.
            2 -> PushTokenWorker(context, workerParams, providers[0].get() as AuthLogic, providers[1].get() as PushUtils)
            // Preloader worker pulls its JSON parser, prefs, assets API and page preloaders from
            // four slots in order.
            3 -> GetPreloadersWorker(
                context,
                workerParams,
                providers[0].get() as com.google.gson.Gson,
                providers[1].get() as AppPrefs,
                providers[2].get() as AssetsApi,
                providers[3].get() as PagePreloaders
            )
            4 -> CarOfTheDayWorker(context, workerParams, providers[0].get() as CarOfTheDayUseCase)
            5 -> ChatWorker(context, workerParams, providers[0].get() as ChatLogic)
            6 -> ReplyChatWorker(context, workerParams, providers[0].get() as ChatLogic)
            // The unread worker takes Drive2Logic in slot 0 and notification prefs in slot 1.
            7 -> UnreadWorker(context, workerParams, providers[0].get() as Drive2Logic, providers[1].get() as NotificationPrefs)
            // The blog and car post workers share the same three slots: publish logic, analytics
            // and event bus.
            8 -> PublishBlogPostWorker(
                context,
                workerParams,
                providers[0].get() as PublishLogic,
                providers[1].get() as Analytics,
                providers[2].get() as EventBus
            )
            // Any kind above 9 falls to the snap worker below, which omits analytics and reads the
            // event bus from slot 1.
            9 -> PublishCarPostWorker(
                context,
                workerParams,
                providers[0].get() as PublishLogic,
                providers[1].get() as Analytics,
                providers[2].get() as EventBus
            )
            else -> PublishSnapWorker(context, workerParams, providers[0].get() as PublishLogic, providers[1].get() as EventBus)
        }
    }
}
