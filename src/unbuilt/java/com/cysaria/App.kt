package com.cysaria

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import base.BaseApplication
import com.vk.id.VKID
import app.di.UiModeController
import core.AppWorkerFactory
import app.di.LogTree
import app.di.StartupObserver
import crash.CrashReportingService
import install.InstallSourceReader
import javax.inject.Inject
import logging.AppLogger
import startup.AppInitializer
import webview.WebViewPackages

class App : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var appUiMode: UiModeController

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    @Inject
    lateinit var crashReportingService: CrashReportingService

    override fun onCreate() {
        super.onCreate()

        AppInitializer.initialize(this)

        AppLogger.plant(LogTree(crashReportingService))

        // These values are optional. Any failure reading them is logged and startup continues.
        try {
            val webViewVersion = WebViewPackages.getCurrent(this)
                ?.versionName
            if (webViewVersion != null)
                // Arguments are value first, then key. No key is set when the WebView version is
                // unknown.
                crashReportingService.setCustomKey(webViewVersion, "webview_version")

            val installSource = InstallSourceReader.read(this)
            crashReportingService.setCustomKey(installSource ?: "unknown", "install_source")
        } catch (t: Throwable) {
            AppLogger.w(t)
        }

        VKID.init(this)
        // Reapplies the current mode so it takes effect in this process.
        appUiMode.setUiMode(appUiMode.getUiMode())

        with(ProcessLifecycleOwner.get().lifecycle) {
            addObserver(
                StartupObserver(0, this@App)
            )
        }
    }
}
