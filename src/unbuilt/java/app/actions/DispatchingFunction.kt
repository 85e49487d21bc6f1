package app.actions

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.SavedStateHandle
import androidx.room.RoomDatabase
import androidx.work.ListenableWorker.Result
import com.cysaria.R
import com.cysaria.android.job.ChatWorker
import com.cysaria.android.job.UnreadWorker
import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.domain.api.dto.response.SnapAlbumDto
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto
import com.cysaria.domain.logic.impl.LoggingLogicImpl
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.gallery.GalleryFragment
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.search.SearchFragment
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.image.ImageSelectorNavItem
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import com.cysaria.v3.ui.image.sort.data.Sort
import com.cysaria.v3.ui.image.sort.data.SortType
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.post.CreatePostViewModel
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment
import com.cysaria.v3.ui.post.feedback.PostFeedbackViewModel
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsViewModel
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment
import com.cysaria.v3.ui.post.targeting.PostTargetingViewModel
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.cysaria.v3.ui.snap.CreateSnapViewModel
import com.cysaria.web.widget.AppWebView
import com.google.android.gms.internal.measurement.T1_2
import com.google.firebase.sessions.I_2
import com.google.firebase.sessions.J_2
import com.vk.id.internal.api.VKIDApiService
import database.DatabaseHolder
import app.ui.folders.FolderItem
import java.util.concurrent.Callable
import kotlin.Pair
import logging.ErrorLog
import okhttp3.F_2
import remote.FetchResult
import serialization.GeneratedDescriptor
import snackbar.AnchorListener
import app.handlers.SnackbarCompat
import sqlite.SqlDatabase
import values.IndexedValues

/**
 * One function object whose behaviour is chosen by kind. Each branch casts target and p to the
 * types it expects, so pairing a kind with the wrong target or argument throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
                val block = target as DailyHitStorage
                val prefs = p as androidx.datastore.preferences.core.b_2

                // Iterate through the preferences.
                var hitCount: Long = 0
                // hitCount grows by one per matching key, not by the size of its set. Example:
                // three set keys, two holding the current period, give hitCount 2. Those two keys
                // are trimmed to one entry and the third key is removed.
                for ((k, v) in prefs.a()) {
                    // Only check timestamp keys
                    if (v is Set<*>) {
                        val key = k as androidx.datastore.preferences.core.e_2<Set<String>>

                        // Milliseconds since the Unix epoch.
                        val now = System.currentTimeMillis()
                        val hour = block.formatDate(now)
                        // The current period was already recorded. Increment the hit count.
                        if (hour in v) {
                            hitCount++
                            // Keep only the current entry.
                            prefs.d(key, java.util.Set.of(hour))
                        } else { // Clear the old timestamps.
                            prefs.c(key)
                        }
                    }
                }

                // Record the hit count or clear it.
                if (hitCount == 0L) {
                    prefs.c(DailyHitStorage.HIT_COUNT_KEY)
                } else {
                    prefs.d(
                        DailyHitStorage.HIT_COUNT_KEY,
                        hitCount
                    )
                }
                null
            }
            1 -> {
                // p is used directly as the index into target.
                val itemId = p as Int
                return (target as IndexedValues).valueAt(itemId)
            }
            2 -> {
                return (target as Callable<*>).call()
            }
            3 -> {
                val db = p as SqlDatabase
                (target as DatabaseHolder).database = db
                return unit
            }
            4 -> {
                val config = p as androidx.room.b_2
                return (target as RoomDatabase).f(config)
            }
            5 -> LoggingLogicImpl.handleTraceError(target as TracingRequestDto, p as Throwable)
            6 -> LoggingLogicImpl.handleLogs(target as LoggingLogicImpl, p as List<*>)
            7 -> PublishLogicImpl.withUploadedPhoto(target as UploadedPhotoIdDto, p as SnapModel)
            8 -> PublishLogicImpl.withTemplate(target as Pair<*, *>, p as PostTemplateModel)
            9 -> PublishLogicImpl.withSnapAlbum(target as SnapAlbumDto, p as SnapModel)
            10 -> {
                val publicIds = p as List<*>
                return PublishLogicImpl.withPostItems(target as PostTemplateModel, publicIds)
            }
            11 -> {
                val task = p as FetchResult
                return RemotePrefs.onFetchComplete(target as RemotePrefs, task)
            }
            12 -> {
                val resource = p as Bitmap
                val fragment = target as GalleryFragment
                try {
                    // Any failure from here on, including making the uri from the bitmap, is
                    // reported and shows the snackbar.
                    val uri = androidx.work.impl.model.f_2.o(fragment.requireContext(), resource)
                    val intent = Intent(Intent.ACTION_SEND)
                        .setDataAndType(
                            uri,
                            fragment.requireContext().contentResolver.getType(uri)
                        )
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        fragment.startActivity(
                            Intent.createChooser(
                                intent,
                                fragment.getString(R.string.share_title)
                            )
                        )
                    } catch (err: ActivityNotFoundException) {
                        ErrorLog.instance.report(err)
                    }
                } catch (err: Throwable) {
                    ErrorLog.instance.reportWithMessage(err, "Share Bitmap failed")
                    SnackbarCompat.make(fragment.binding.rootLayout as ConstraintLayout, 2131886558, 0).show()
                }
                return unit
            }
            13 -> {
                val activity = target as ReceptionActivity
                // Let the embedded web page handle back navigation first.
                if (activity.webFragment?.binding?.let { (it.webView as AppWebView).canGoBack() } == true) {
                    activity.webFragment?.goBack()
                    return unit
                }
                activity.finish()
                unit
            }
            14 -> {
                val fragment = target as SearchFragment
                val webView = fragment.binding?.webView as AppWebView?
                if (webView != null && webView.canGoBack()) {
                    (fragment.binding?.webView as AppWebView?)?.goBack()
                    return unit
                }
                // activity is null once the fragment is detached. In that case nothing happens.
                fragment.activity?.finish()
                unit
            }
            15 -> {
                val message = p as String
                val host = target as ChatActivity
                // If the clipboard service is null the copy is skipped, but the confirmation is
                // still shown.
                val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("CarClub", message)
                clipboard?.setPrimaryClip(clip)
                val numberAnnouncement =
                    SnackbarCompat.make(
                        host.snackbarHost.container,
                        R.string.number_clipboard_copied,
                        -1
                    )
                // Anchor the snackbar to the input panel.
                val anchorView = host.snackbarHost.inputPanel
                // Any anchor already set on this snackbar is detached before the new listener
                // replaces it.
                numberAnnouncement.anchor?.detach()
                val listener = AnchorListener(numberAnnouncement, anchorView)
                // The layout listener is only added while the view is attached. The attach-state
                // listener is registered in either case.
                if (anchorView.isAttachedToWindow) {
                    anchorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
                anchorView.addOnAttachStateChangeListener(listener)
                numberAnnouncement.anchor = listener
                numberAnnouncement.show()
                return unit
            }
            16 -> {
                val folder = p as FolderItem
                val viewModel = (target as FoldersFragment).viewModelLazy.value
                val item =
                    ImageSelectorNavItem.Images(folder.name, folder.id)
                // Opens the image list for the tapped folder, keyed by its name and id.
                viewModel.navigator.a(com.syvora.androidkit.navigation.a_2(item))
                unit
            }
            17 -> {
                val type = p as SortType
                val fragment = target as SortDialogFragment
                val viewModel = fragment.viewModelLazy.value
                viewModel.sortState
                    .let { vm ->
                        val sort = vm.k() as Sort
                        val oldSort = sort.type

                        // Choosing the current type again flips the direction. A different type
                        // always starts ascending. Example: (A, ascending) plus A gives (A,
                        // descending), and plus B gives (B, ascending).
                        vm.m(
                            null,
                            if (oldSort == type) Sort(oldSort, !sort.ascending)
                            else Sort(type, true)
                        )
                    }
                // The state-loss variant avoids an exception if the dialog's state was already
                // saved.
                fragment.dismissAllowingStateLoss()
                unit
            }
            18 -> {
                val handle = p as SavedStateHandle
                val activity = target as CreatePostActivity
                val modelFactory = activity.viewModelFactory
                // Missing extras fall back to post type 0 and car id -1.
                CreatePostViewModel(
                    handle,
                    activity.intent.getIntExtra("extra_postType", 0),
                    activity.intent.getLongExtra("extra_carId", -1),
                    modelFactory.dependencies.publishLogicProvider.get(),
                    modelFactory.dependencies.isCarBlockedProvider.get(),
                    modelFactory.dependencies.publishRepositoryProvider.get(),
                    modelFactory.dependencies.flagProvider.get(),
                )
            }
            19 -> {
                val handle = p as SavedStateHandle
                val fragment = target as PostFeedbackFragment
                val modelFactory = fragment.viewModelFactory
                PostFeedbackViewModel(
                    handle,
                    fragment.requireArguments().getInt("arg_postType"),
                    fragment.requireArguments().getLong("arg_carId"),
                    modelFactory.dependencies.b.get(),
                    modelFactory.dependencies.c.get(),
                )
            }
            20 -> {
                val handle = p as SavedStateHandle
                val fragment = target as PostPublishDetailsFragment
                val modelFactory = fragment.viewModelFactory
                PostPublishDetailsViewModel(
                    handle,
                    fragment.requireArguments().getInt("arg_postType"),
                    fragment.requireArguments().getLong("arg_carId"),
                    modelFactory.dependencies.publishLogicProvider.get(),
                )
            }
            21 -> {
                val handle = p as SavedStateHandle
                val fragment = target as PostTargetingFragment
                val modelFactory = fragment.viewModelFactory
                PostTargetingViewModel(
                    handle,
                    fragment.requireArguments().getInt("arg_postType"),
                    fragment.requireArguments().getLong("arg_carId"),
                    modelFactory.dependencies.b.get(),
                    modelFactory.dependencies.c.get(),
                )
            }
            22 -> {
                val handle = p as SavedStateHandle
                val activity = target as CreateSnapActivity
                // This is null when the extra is absent, and it is passed on unchanged.
                val imagePath = activity.intent.getStringExtra("extra_snap_image_path")
                val modelFactory = activity.viewModelFactory
                CreateSnapViewModel(
                    imagePath,
                    activity.contentResolver,
                    handle,
                    modelFactory.dependencies.publishLogicProvider.get(),
                    modelFactory.dependencies.publishRepositoryProvider.get(),
                )
            }
            23 -> {
                val context = p as Context
                val preferencesName = (target as com.google.firebase.datastorage.a_2).a
                val keysToMigrate = androidx.datastore.preferences.i.a
                T1_2.r(
                    androidx.datastore.migrations.b_2(
                        context,
                        preferencesName,
                        androidx.datastore.preferences.i.b(keysToMigrate),
                        androidx.datastore.preferences.i.a()
                    )
                )
            }
            24 -> {
                // The exception is logged and a fresh value is returned instead of rethrowing.
                val e = p as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e)
                val people = target as J_2
                I_2(people.a.a(null), null, null)
            }
            25 -> {
                // Retries while the run attempts are below 5. Example: 4 retries, and 5 fails the
                // work for good.
                return if ((target as ChatWorker).runAttemptCount < 5) Result.retry() else Result.failure()
            }
            26 -> {
                // The pair's second element must be an iterable of numbers. Each number is widened
                // to Long and turned into decimal text for the lookup. Example: Int 42 becomes 42L
                // and then "42".
                val list = (p as Pair<*, *>).second as Iterable<*>
                val worker = target as UnreadWorker
                return list.map {
                    worker.notificationStore.getNotificationId((it as Number).toLong().toString())
                }
                    .let { it ->
                        val notificationManager = NotificationManagerCompat.from(worker.applicationContext)
                        it.forEach { notificationManager.cancel(it) }
                    }
            }
            27 -> {
                val index = p as Int
                return (target as GeneratedDescriptor).let {
                    // index must be a valid element index. The result reads "name: label".
                    it.elementNames[index] + ": " + it.elementDescriptorAt(index).label()
                }
            }
            28 -> VKIDApiService.d(target as VKIDApiService, p as F_2)
            else -> {
                // When p is the target itself, a fixed label is returned instead of calling
                // toString on it, which keeps a collection that holds itself from recursing.
                if (p === target) "(this Collection)" else p.toString()
            }
        }
    }
}
