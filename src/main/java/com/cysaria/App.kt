/*
 * App builds its dependency graph from fresh module instances and itself, hands WorkManager the
 * injected worker factory, and in onCreate runs startup steps in a fixed order: Firebase, a log
 * tree that forwards to crash reporting, crash-report keys, VK ID, the UI mode, and a process
 * lifecycle observer. Reading any of the lateinit fields before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.cysaria

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.work.Configuration
import app.config.InstallSourceResolver
import appmodule.AppModule
import base.BaseApplication
import com.cysaria.android.integration.CrashReportingService
import com.cysaria.dagger.IntegrationModule
import com.cysaria.dagger.LogicModule
import com.cysaria.dagger.NetModule
import com.cysaria.dagger.PresenterModule
import com.google.firebase.FirebaseApp
import com.vk.id.VKID
import app.di.AppComponent
import app.di.UiModeController
import app.di.WorkerFactory
import app.di.LogTree
import app.di.StartupObserver
import contextmodule.ContextModule
import javax.inject.Inject
import logging.AppLogger

class App : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var appUiMode: UiModeController

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var crashReportingService: CrashReportingService

    /**
     * Each call creates a new component and new module instances; nothing is cached here.
     */
    override fun applicationInjector(): AppComponent =
        AppComponent(AppModule(), ContextModule(), LogicModule(), PresenterModule(), IntegrationModule(), NetModule(), this)

    /**
     * WorkManager builds the app's workers with the worker factory the graph injected.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        // The tree is planted before the try block, so the warning logged on failure below reaches
        // it.
        AppLogger.plant(LogTree(crashReportingService))

        // A failure reading the WebView package or the install source is only logged, so VK ID,
        // the UI mode and the observer are still set up.
        try {
            val webViewVersion = WebViewCompat.getCurrentWebViewPackage(this)
                ?.versionName
            // A device with no current WebView package yields null here, and no key is written.
            if (webViewVersion != null)
                crashReportingService.setCustomKey(webViewVersion, "webview_version")

            val installSource = InstallSourceResolver.getInstallSource(this)
            // A null install source is recorded as "unknown", so the key is always written when
            // this line runs.
            crashReportingService.setCustomKey(installSource?.name ?: "unknown", "install_source")
        } catch (t: Throwable) {
            AppLogger.w(t)
        }

        VKID.init(this)
        // Writes back the mode that getUiMode reports, so the stored mode is applied again at
        // launch.
        appUiMode.setUiMode(appUiMode.getUiMode())

        with(ProcessLifecycleOwner.get().lifecycle) {
            addObserver(
                StartupObserver(0, this@App)
            )
        }
    }
}
