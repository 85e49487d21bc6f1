package com.cysaria.android

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.cysaria.App
import org.robolectric.shadows.ShadowLooper

/**
 * A WorkManager of this test's own, whose workers [create] builds as the app's worker factory
 * does (set as the delegate, so tests that initialize WorkManager themselves are unaffected).
 */
fun startWorkManager(context: Context, create: (Context, WorkerParameters) -> ListenableWorker) {
    // Every worker class name goes to [create], so a test's factory should build only the worker
    // its work uses.
    val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            create(appContext, workerParameters)
    }
    // The delegate becomes what WorkManager.getInstance returns, without the one-time
    // initialization.
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder()
        // Robolectric's process is the app's default one only when named so.
        .setDefaultProcessName(context.packageName)
        .setWorkerFactory(factory)
        .build()))
}

/** The app's own WorkManager, with the worker factory of its graph, for this test only. */
fun startWorkManager(app: App) = WorkManagerImpl.setDelegate(WorkManagerImpl(app,
    Configuration.Builder(app.workManagerConfiguration).setDefaultProcessName(app.packageName).build()))

fun stopWorkManager() = WorkManagerImpl.setDelegate(null)

/** The unique work [name] once it has finished. */
fun awaitWork(context: Context, name: String): WorkInfo {
    // Gives up five seconds from now.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        // An empty list makes single() throw, so the work must already be enqueued when this is
        // called.
        val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().single()
        if (info.state.isFinished) return info
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs main-thread callbacks the work depends on. The sleep lets the background executor
        // make progress.
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
