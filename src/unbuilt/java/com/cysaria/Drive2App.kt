/*
 * Application class that builds the Dagger graph, then at process start sets up crash reporting,
 * analytics, image loading, the photo editor, an Rx main-thread scheduler and the notification
 * channels. onCreate first lets the injector fill prefs and apiPrefs, then starts Yandex Metrica
 * in every process. A process whose name contains ":Metrica" stops there, with push left off. The
 * main process goes on through the scheduler hook, Fresco, PESDK and Flurry, and ends with
 * checkVersionUpdate, which migrates preferences, stores the version code and creates any missing
 * notification channels.
 */
package com.cysaria

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Looper
import android.os.Process
import android.support.multidex.MultiDex
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.cysaria.android.FcmListenerService
import com.cysaria.dagger.DaggerAppComponent
import com.cysaria.dagger.DaggerSupportAppComponent
import com.cysaria.domain.prefs.ApiPrefs
import com.cysaria.domain.prefs.Prefs
import com.cysaria.utils.LogHelper
import com.cysaria.v3.Config
import com.cysaria.v3.widgets.textstyling.RobotoTextStyleExtractor
import com.cysaria.v3.widgets.textstyling.TypefaceManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.flurry.android.FlurryAgent
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.push.YandexMetricaPush
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import io.fabric.sdk.android.Fabric
import ly.img.android.PESDK
import rx.Scheduler
import rx.Subscription
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.subscriptions.Subscriptions
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class Drive2App : DaggerApplication() {

    @Inject lateinit var prefs : Prefs
    @Inject lateinit var apiPrefs: ApiPrefs

    /**
     * Picks the component by API level: 21 and above gets DaggerAppComponent, older devices get
     * DaggerSupportAppComponent, and both are created with this application as the seed.
     */
    override fun applicationInjector(): AndroidInjector<out Drive2App> {
        return if (android.os.Build.VERSION.SDK_INT >= 21) {
            DaggerAppComponent.builder().create(this)
        } else {
            DaggerSupportAppComponent.builder().create(this)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files as soon as the base context is attached, before
        // onCreate runs.
        MultiDex.install(base)
    }

    @Suppress("DEPRECATION")
    override fun onCreate() {
        // DaggerApplication injects fields here, so prefs and apiPrefs can only be used after this
        // call; initYandexMetrica reads apiPrefs below.
        super.onCreate()
        LogHelper.logDebug(TAG, "onCreate app")

        if (!isDebug) {
            Fabric.with(this, Crashlytics())
        }

        // getProcessName returns an empty string when the current pid is not found, and that case
        // counts as the main process.
        val isMetrica = getProcessName().contains(":Metrica")

        // Metrica is activated in both processes, but push starts only outside the ":Metrica"
        // process, which then skips all remaining setup.
        initYandexMetrica(!isMetrica)
        if (isMetrica) {
            return
        }

        // Every main-thread scheduler that RxAndroid hands out becomes a MainThreadScheduler, so
        // work scheduled from the main thread without a delay runs inline instead of being posted.
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler(): Scheduler {
                return MainThreadScheduler(this@Drive2App)
            }
        })

        TypefaceManager.registerExtractor(RobotoTextStyleExtractor())
        // Fresco has to be initialized before any Drawee view is inflated, which is why this
        // happens in Application.onCreate.
        Fresco.initialize(this)

        // The photo editor SDK is set up only when neither build flag turns it off.
        if (!BuildConfig.PESDK_OFF && !BuildConfig.EDITOR_OFF) {
            PESDK.init(this, "android_license")
        }

        // Flurry keeps its own logging off and captures uncaught exceptions. A session resumed
        // within 10000 ms (10 s) of leaving continues the previous one.
        FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, "<FLURRY_API_KEY>")

        checkVersionUpdate()

        LogHelper.logDebug(TAG, "onCreate finished")
    }

    /**
     * Matches Process.myPid() against the running app processes; a null list or no match gives an
     * empty string.
     */
    private fun getProcessName(): String {
        val mypid = Process.myPid()
        val appProcessInfo = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
                ?.find { it.pid == mypid }

        return appProcessInfo?.processName ?: ""
    }

    private fun initYandexMetrica(enablePush: Boolean) {
        LogHelper.logInfo(TAG, "initYandexMetrica")
        with (YandexMetricaConfig.newConfigBuilder("<YANDEX_METRICA_API_KEY>")) {
            // On a first run, Metrica reports activation as an update rather than a new install.
            if (apiPrefs.isFirstRun) {
                handleFirstActivationAsUpdate(true)
            }
            withCrashReporting(false)
            // The session timeout is given in seconds, so 30 means 30 s; Metrica's own crash
            // reporting is turned off.
            withSessionTimeout(30)
            YandexMetrica.activate(applicationContext, build())
            YandexMetrica.setLocationTracking(false)
            YandexMetrica.enableActivityAutoTracking(this@Drive2App)
            if (enablePush) {
                YandexMetricaPush.init(applicationContext)
            }
        }
        LogHelper.logInfo(TAG, "initYandexMetrica. Completed")
    }

    /**
     * Each createWorker call returns a new wrapper, and each wrapper holds its own main-looper
     * worker.
     */
    private class MainThreadScheduler(val app : Drive2App) : Scheduler() {
        override fun createWorker(): Worker {
            return WrapperMainThreadWorker(this)
        }

        // Runs actions immediately when already on the main thread, otherwise posts them to it
        class WrapperMainThreadWorker(val scheduler : MainThreadScheduler) : Scheduler.Worker() {
            private val parentWorker = AndroidSchedulers.from(Looper.getMainLooper()).createWorker()

            override fun schedule(action: Action0): Subscription {
                // On the main thread the action runs to completion before schedule returns, and an
                // already-unsubscribed Subscription comes back because nothing is left to cancel.
                // From any other thread the action is posted to the main looper.
                return if (Looper.getMainLooper() == Looper.myLooper()) {
                    action.call()
                    Subscriptions.unsubscribed()
                } else {
                    parentWorker.schedule(action)
                }
            }

            /**
             * Delayed actions are always posted, even from the main thread, so the delay is
             * honored.
             */
            override fun schedule(action: Action0, delayTime: Long, unit: TimeUnit): Subscription {
                return parentWorker.schedule(action, delayTime, unit)
            }

            /**
             * Cancels only actions posted to the parent worker; actions that already ran inline
             * are unaffected.
             */
            override fun unsubscribe() {
                parentWorker.unsubscribe()
            }

            override fun isUnsubscribed(): Boolean {
                return parentWorker.isUnsubscribed
            }
        }
    }

    private fun checkVersionUpdate() {
        LogHelper.logInfo(TAG, "onCheckVersionUpdate")
        // Migration from prefs into apiPrefs runs before the version code is written.
        apiPrefs.migrate(prefs)

        val newVersionCode = 746
        // updateVersionCode returns a pair, and its second element is logged as the previous
        // version.
        val oldVersionCode = apiPrefs.updateVersionCode(newVersionCode).second
        LogHelper.logInfo(TAG, "Old Version: $oldVersionCode, New version: $newVersionCode")

        // Notification channels exist only on API 26 and above. Each channel is created only when
        // its id is missing, so settings the user changed on an existing channel stay as they are.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel("general") == null) {
                createGeneralChannel(notificationManager)
            }
            if (notificationManager.getNotificationChannel("publish") == null) {
                createPublishChannel(notificationManager)
            }
            if (notificationManager.getNotificationChannel("message") == null) {
                createMessageChannel(notificationManager)
            }
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(android.os.Build.VERSION_CODES.O)
    private fun createGeneralChannel(notificationManager: NotificationManager) {
        // Channel "general": lights in the app's orange, vibration, private lock-screen
        // visibility, and the NEW_COMMENT sound played with notification usage.
        val mChannel = NotificationChannel("general", getString(R.string.general_notifications), NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.enableLights(true)
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        mChannel.lightColor = getColor(R.color.drive2_material_orange)
        mChannel.vibrationPattern = longArrayOf(300)
        mChannel.enableVibration(true)
        mChannel.setSound(FcmListenerService.getSoundUri("NEW_COMMENT"), AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())

        notificationManager.createNotificationChannel(mChannel)
    }

    @SuppressLint("WrongConstant")
    @TargetApi(android.os.Build.VERSION_CODES.O)
    private fun createPublishChannel(notificationManager: NotificationManager) {
        // Channel "publish" is silent, with no lights, no vibration and a null sound, and its
        // content is shown in full on the lock screen.
        val mChannel = NotificationChannel("publish", getString(R.string.notification_quite), NotificationManager.IMPORTANCE_DEFAULT)
        // Configure the notification channel.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        mChannel.enableLights(false)
        mChannel.enableVibration(false)
        mChannel.setSound(null, null)

        notificationManager.createNotificationChannel(mChannel)
    }

    @SuppressLint("WrongConstant")
    @TargetApi(android.os.Build.VERSION_CODES.O)
    private fun createMessageChannel(notificationManager: NotificationManager) {
        // Channel "message" has the same settings as "general" except for the NEW_MESSAGE_QUITE
        // sound and assistance-sonification usage.
        val mChannel = NotificationChannel("message", getString(R.string.message_quite_notifications), NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.enableLights(true)
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        mChannel.lightColor = getColor(R.color.drive2_material_orange)
        mChannel.vibrationPattern = longArrayOf(300)
        mChannel.enableVibration(true)
        mChannel.setSound(FcmListenerService.getSoundUri("NEW_MESSAGE_QUITE"), AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())

        notificationManager.createNotificationChannel(mChannel)
    }

    companion object {
        private val TAG = "Drive2App"

        /**
         * Read once, when the companion is first accessed from onCreate.
         */
        private val isDebug = Config.instance.isDebugEnabled()
    }
}
