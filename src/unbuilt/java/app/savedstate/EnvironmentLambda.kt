/*
 * Runs one of twenty-one small actions, chosen by mode, against target after casting target to the
 * type that action expects. Actions that only have side effects return Completion.INSTANCE. The
 * others return whatever their call produces, such as a statement, a database, a view model, a
 * random UUID string or an SQLiteOpenHelper. A mode paired with a target of the wrong type fails
 * with ClassCastException at the cast. Any mode outside 0 through 0x13 falls to the last branch,
 * which builds an SQLiteOpenHelper.
 */
package app.savedstate

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.lifecycle.a0_2
import androidx.lifecycle.u_2
import androidx.sqlite.db.framework.a_2
import androidx.work.impl.h_2
import androidx.work.impl.k_2
import androidx.work.impl.n_2
import androidx.work.impl.utils.d_2
import app.core.MultiHolder
import app.functions.Producer
import app.holders.ReferenceHolder
import app.jobs.JobSchedulerProvider
import app.jobs.SystemJobs
import app.pickers.ExtrasReader
import app.results.Completion
import app.sqlite.OpenHelperFactory
import app.statements.ReusableStatement
import app.viewmodel.ViewModelResolver
import com.cysaria.domain.api.ApiConfig
import com.cysaria.gallery.GalleryFragment
import com.cysaria.gallery.GalleryViewModel
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.gallery.data.Gallery
import com.cysaria.tab.more.MenuViewModel
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.TabViewModel
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment
import com.cysaria.v3.content.AddContentViewModel
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.search.SearchStateHolder
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.settings.UiModeViewModel
import com.cysaria.v3.ui.common.DriveActivity
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentViewModel
import com.cysaria.v3.url.CustomUrlActivity
import com.cysaria.v3.url.CustomUrlViewModel
import com.google.firebase.sessions.c0_2
import com.vk.id.VKID
import com.vk.id.internal.di.VKIDDeps
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

// Several small lambda bodies in one class; mode picks the one that runs against target.
public class EnvironmentLambda(public val mode: Int, public val target: Any) : Producer {

    override fun invoke(): Any? {
        val result = Completion.INSTANCE
        return when (mode) {
            0 -> {
                // A new CookieWriter, built in its mode 0 around the same owner, is added as an
                // observer of that owner's lifecycle.
                val components = target as SavedStateOwner
                components.lifecycle.addObserver(CookieWriter(0, components))
                result
            }
            0x0001 -> u_2.e(target as a0_2)
            0x0002 -> {
                (target as Runnable).run()
                result
            }
            0x0003 -> (target as Callable<*>).call()
            0x0004 -> (target as ReusableStatement).createStatement()
            // ":memory:" is SQLite's name for a database held only in memory, not in a file.
            0x0005 -> (target as MultiHolder).openDatabase(":memory:")
            0x0006 -> {
                val continuation = target as k_2
                d_2.a(continuation)
                result
            }
            0x0007 -> {
                // Cancels the pending system jobs, resets the scheduled state and schedules again
                val workManager = target as n_2
                val sdkInt = Build.VERSION.SDK_INT
                val tag = SystemJobs.TAG
                val context = workManager.b
                // The blanket cancelAll through JobSchedulerProvider runs only on newer SDK
                // levels, while the per-job cancellation below runs on every level.
                if (sdkInt >= 0x0022) {
                    JobSchedulerProvider.getJobScheduler(context).cancelAll()
                }
                // getSystemService may return null, so the scheduler is kept nullable and handed
                // to SystemJobs as it is.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = SystemJobs.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips the loop entirely.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    val size = pendingJobs.size
                    var index = 0
                    while (index < size) {
                        // Each pending entry is cast to JobInfo and cancelled by its own id.
                        val job = pendingJobs[index]
                        index++
                        SystemJobs.cancelJobById(jobScheduler, (job as JobInfo).id)
                    }
                }
                val workDatabase = workManager.d
                val workSpecDao = workDatabase.y()
                val database = workSpecDao.a
                database.b()
                val resetStatement = workSpecDao.m
                // The acquired statement is released in the outer finally even if the update or
                // database.c() throws, so it always goes back to resetStatement. The inner finally
                // runs database.n() whether or not the update and database.r() complete.
                val statement = resetStatement.acquire()
                try {
                    database.c()
                    try {
                        statement.executeUpdateDelete()
                        database.r()
                    } finally {
                        database.n()
                    }
                } finally {
                    resetStatement.release(statement)
                }
                // This call comes only after the reset has run and its statement has been
                // released, and it receives the manager's c and f fields with the same
                // workDatabase.
                h_2.b(workManager.c, workDatabase, workManager.f)
                result
            }
            0x0008 -> ApiConfig.resolveEnvironment(target as ApiConfig)
            0x0009 -> {
                val companion = GalleryFragment.Companion
                val sdkInt = Build.VERSION.SDK_INT
                val fragment = target as GalleryFragment
                var gallery: Gallery? = null
                // On newer SDK levels the gallery is read through ExtrasReader, and on older ones
                // through the untyped getParcelable with the "arg_gallery" key.
                if (sdkInt >= 0x0021) {
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        gallery = ExtrasReader.getArgGallery(arguments)
                    }
                } else {
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        gallery = arguments.getParcelable<Gallery>("arg_gallery")
                    }
                }
                // A missing arguments Bundle and a missing gallery both end here as
                // IllegalArgumentException.
                if (gallery == null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                val factory = GalleryViewModelFactory(gallery)
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val resolver = ViewModelResolver(viewModelStore, factory, defaultViewModelCreationExtras)
                val modelClass = GalleryViewModel::class
                // Local and anonymous classes have no qualified name. For this model the key is
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.cysaria.gallery.GalleryViewModel".
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                resolver.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)
            }
            // Modes 0x0a through 0x11 each read a provider field on the given screen and cast what
            // get() returns to that screen's view model type. If the provider yields another type,
            // the cast throws ClassCastException.
            0x000a -> (target as MoreTabFragment).viewModelProvider.get() as MenuViewModel
            0x000b -> (target as TabManagerActivity).viewModelProvider.get() as TabViewModel
            0x000c -> (target as AddContentBottomSheetDialogFragment).viewModelProvider.get() as AddContentViewModel
            0x000d -> (target as SearchActivity).viewModelProvider.get() as SearchStateHolder
            0x000e -> (target as ThemeSettingsActivity).viewModelProvider.get() as UiModeViewModel
            0x000f -> (target as DriveActivity).authViewModelProvider.get() as AuthViewModel
            0x0010 -> (target as SnapAddCommentFragment).viewModelProvider.get() as SnapAddCommentViewModel
            0x0011 -> (target as CustomUrlActivity).viewModelProvider.get() as CustomUrlViewModel
            0x0012 -> {
                // The target is only type-checked here. The result is a fresh random UUID in its
                // 36-character hyphenated string form.
                target as c0_2
                val uuid = UUID.randomUUID()
                val value = uuid.toString()
                value
            }
            0x0013 -> VKID.b(target as VKIDDeps)
            else -> {
                val helperFactory = target as OpenHelperFactory
                val helper: SQLiteOpenHelper
                // The no-backup path is used only when a name is set and useNoBackupDirectory is
                // true. For example, the name "app.db" becomes the absolute path of app.db inside
                // noBackupFilesDir. Otherwise the bare name, which may be null, is passed on
                // unchanged.
                if (helperFactory.name != null && helperFactory.useNoBackupDirectory) {
                    val context = helperFactory.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val name = helperFactory.name
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    val holder = ReferenceHolder(3)
                    val callback = helperFactory.callback
                    val allowDataLoss = helperFactory.allowDataLoss
                    val helperContext = helperFactory.context
                    helper = a_2(helperContext, absolutePath, holder, callback, allowDataLoss)
                } else {
                    val holder = ReferenceHolder(3)
                    val name = helperFactory.name
                    val allowDataLoss = helperFactory.allowDataLoss
                    val context = helperFactory.context
                    val callback = helperFactory.callback
                    helper = a_2(context, name, holder, callback, allowDataLoss)
                }
                // Both branches apply the factory's write-ahead logging flag after the helper is
                // built.
                helper.setWriteAheadLoggingEnabled(helperFactory.writeAheadLoggingEnabled)
                helper
            }
        }
    }
}
