/*
 * Runs lifecycle work chosen by kind on an untyped target. For kind 0 the target is the App, and
 * onCreate enqueues three one-time WorkManager jobs under unique names: backup, push token and
 * preloaders. For any other kind the target is a FragmentViewBindingDelegate, and onDestroy clears
 * its binding. The remaining overridden callbacks have empty bodies.
 */
package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cysaria.App
import com.cysaria.android.FragmentViewBindingDelegate
import com.cysaria.android.backup.AppBackupWorker
import com.cysaria.android.push.PushTokenWorker
import com.cysaria.preloader.work.GetPreloadersWorker

/**
 * Observer responsible for performing startup lifecycle tasks as part of the DI module.
 */
class StartupObserver(val kind: Int, val target: Any) : DefaultLifecycleObserver {

    private fun onOwnerCreated(owner: LifecycleOwner) {

    }

    private fun onOwnerStarted(owner: LifecycleOwner) {

    }

    private fun onOwnerResumed(owner: LifecycleOwner) {

    }

    private fun onOwnerPaused(owner: LifecycleOwner) {

    }

    private fun onOwnerStopped(owner: LifecycleOwner) {

    }

    private fun onOwnerDestroyed(owner: LifecycleOwner) {

    }

    private fun onOwnerAttached(owner: LifecycleOwner) {

    }

    private fun onOwnerDetached(owner: LifecycleOwner) {

    }

    private fun onOwnerShown(owner: LifecycleOwner) {

    }

    private fun onOwnerHidden(owner: LifecycleOwner) {

    }

    override fun onCreate(
        owner: LifecycleOwner
    ) {
        // Only kind 0 does anything on create, and other kinds fall through the when.
        when (kind) {
            0 -> {
                val context = target as App
                val workManager = WorkManager.getInstance(context)
                // KEEP leaves an unfinished "request_backup" job in place, so a repeated create
                // does not queue a second backup.
                workManager.enqueueUniqueWork(
                    "request_backup",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.Builder(AppBackupWorker::class.java)
                        .build()
                )

                val pushTokenRequest = OneTimeWorkRequest.Builder(PushTokenWorker::class.java)
                val pushWorkManager = WorkManager.getInstance(context)
                // REPLACE cancels any unfinished job with this name and enqueues the new request,
                // so the latest create wins.
                pushWorkManager.enqueueUniqueWork(
                    "push_token_work",
                    ExistingWorkPolicy.REPLACE,
                    pushTokenRequest.build()
                )

                // This builder receives a KClass, unlike the two Java class arguments used above.
                val preloaderRequest = OneTimeWorkRequest.Builder(
                    GetPreloadersWorker::class
                )
                val preloaderManager = WorkManager.getInstance(context)
                // As with the push token job, REPLACE cancels an unfinished "get_preloaders" job
                // in favour of this one.
                preloaderManager.enqueueUniqueWork(
                    "get_preloaders",
                    ExistingWorkPolicy.REPLACE,
                    preloaderRequest.build()
                )
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        // For any kind but 0 the target must be a FragmentViewBindingDelegate; its binding is
        // cleared so the view is not held after destroy.
        when (kind) {
            0 -> Unit
            else -> (target as FragmentViewBindingDelegate<*>).binding = null
        }
    }

    override fun onStop(owner: LifecycleOwner) {

    }
}
