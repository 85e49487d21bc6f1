/*
 * Drives CreateSnapActivity under Robolectric through its stages: picking a photo, writing a
 * comment, choosing or naming an album, watching progress, and publishing through WorkManager.
 * Each test gets a fresh instance, and its init block runs first: it points the network graph at a
 * local port, sets a device id and stores the album list and length limits that the screens check.
 * Then the publish logic is injected from the app's graph, so tests can read or set the pending
 * snap. Helpers open the activity, find the fragment on stage, click views and read RecyclerView
 * rows, and each of them idles the main looper afterwards.
 */
package com.cysaria.v3.ui.snap

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.cysaria.App
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.publish.PublishRetryService
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.ui.image.FakeMediaProvider
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.image.ImagesFragment
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.model.SnapAlbum
import com.cysaria.v3.ui.snap.model.SnapsInfo
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateSnapTest {

    /**
     * The cast holds only when the test application class is App, which exposes the injector and
     * WorkManager configuration used below.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the URL property
     * and stored albums exist before the logic property injects the graph.
     */
    init {
        // No site answers: a publish that runs fails. The graph reads the URL as it builds its clients; a device has an ANDROID_ID, Robolectric's gets one
        System.setProperty(NetModule.SERVER_URL_PROPERTY, "http://localhost:" + ServerSocket(0).use { it.localPort } + "/")
        // Stores the id in Robolectric's shadow settings, where later reads of ANDROID_ID find it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        // The user's albums as the site's update stores them: new album names of 3 to 12 letters, comments up to 20
        UpdatePrefsImpl(app).updateSnapsInfo(SnapsInfo(listOf(SnapAlbum("a1", "Road trips", emptyList(), 4, false, false)), false, 3, 12, 20))
    }

    // The graph's publish logic, as the retry service gets it
    private val logic = PublishRetryService().also { app.androidInjector.inject(it) }.publishLogic
    /**
     * Sixteen zero bytes are enough for the file to exist, which is what separates this photo from
     * the deleted one in the last test.
     */
    private val photo = File(app.filesDir, "sunset.jpg").apply { writeBytes(ByteArray(16)) }

    /**
     * Runs before every test, and the last test replaces this WorkManager with one that has its
     * own worker factory.
     */
    @Before
    fun start() = WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)

    @After
    fun stop() {
        // Clears the property set in init, so no other test class inherits this server URL.
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        // The next test starts its own WorkManager
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Advances the paused main looper one second of virtual time, running fragment transactions
     * and any posted tasks due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle lets the
     * first fragment attach before tests query it.
     */
    private fun open(intent: Intent = Intent(app, CreateSnapActivity::class.java)) =
        Robolectric.buildActivity(CreateSnapActivity::class.java, intent).setup().get().also { idle() }

    /**
     * The double-bang fails the test with a NullPointerException when the container holds no
     * fragment.
     */
    private fun CreateSnapActivity.stage() = supportFragmentManager.findFragmentById(R.id.create_post_container)!!

    private fun CreateSnapActivity.click(id: Int) {
        // Looks only in the staged fragment's view, so the same id, such as button_binding, means
        // each stage's own button.
        stage().requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Returns only rows already laid out; a position off screen gives null and fails the test.
     */
    private fun CreateSnapActivity.row(position: Int) =
        stage().requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * get() blocks on the future, which returns at once with the test WorkManager.
     */
    private fun publishWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("publish_snap_work").get()

    @Test
    fun aPickedPhotoIsCommentedPutInAnAlbumAndPublished() {
        // The activity starts on the selector because no pending snap is stored.
        val activity = open()
        assertTrue(activity.stage() is ImageSelectorFragment)
        // Calls the selection callback directly and skips picking through the selector's UI.
        activity.onImagesSelected(arrayListOf(photo.path))
        idle()

        // Comments longer than the site allows can't go on
        val comment = activity.stage().requireView().findViewById<EditText>(R.id.comment_text)
        // This text has 26 characters, over the limit of 20 stored in init, so the button must
        // stay disabled.
        comment.setText("A sunset on the coast road")
        idle()
        assertFalse(activity.stage().requireView().findViewById<View>(R.id.button_binding).isEnabled)
        // This text has 12 characters, within the limit, so the click below moves to the album
        // stage.
        comment.setText("Sunset drive")
        idle()
        activity.click(R.id.button_binding)

        assertTrue(activity.stage() is SnapPickAlbumFragment)
        // The button stays disabled until an album row is chosen.
        assertFalse(activity.stage().requireView().findViewById<View>(R.id.button_binding).isEnabled)
        // Row 0 names a new album; the user's albums follow
        activity.row(1).performClick()
        idle()
        activity.click(R.id.button_binding)

        // Only one entry exists under the unique name, so publishing enqueued exactly one job.
        assertEquals(1, publishWork().size)
        assertTrue(activity.isFinishing)
        // With no site the publish fails and hands the snap back for another try
        com.cysaria.v3.Hub.await { publishWork().single().state.isFinished }
        // targetAlbumId "a1" is the id of the single album stored in init, which sits at row 1.
        assertEquals(SnapModel(imagePathLocal = photo.path, comment = "Sunset drive", showInFeed = true, targetAlbumId = "a1"), logic.getTempSnap())
    }

    @Test
    fun backFromAFoldersPhotosShowsTheFoldersAndBackFromThereLeaves() {
        // The numbers are the fake's row fields, taken as they stand.
        FakeMediaProvider.rows = listOf(FakeMediaProvider.Row(photo.path, 100, 800, 800))
        // Registers the fake under the MediaStore authority "media", so the selector's queries
        // read this one row.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Without this grant the selector would not query the provider for folders.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        val selector = activity.stage() as ImageSelectorFragment
        fun shown() = selector.childFragmentManager.findFragmentById(R.id.fragment_container)
        // Row 2 is the folder, after the sort and camera rows
        activity.row(2).performClick()
        idle()
        assertTrue(shown() is ImagesFragment)

        // The first back press is consumed inside the selector, which goes back to the folder
        // list.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown() is FoldersFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // No idle is needed here, because finish() sets isFinishing at once.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNewAlbumTakesANameWithinTheSiteLimits() {
        // Passing an image path in the extra skips picking, so the comment stage shows first.
        val activity = open(Intent(app, CreateSnapActivity::class.java).putExtra("extra_snap_image_path", photo.path))
        assertTrue(activity.stage() is SnapAddCommentFragment)
        // An empty comment is accepted, so the button goes straight on to the album stage.
        activity.click(R.id.button_binding)

        // Row 0 is the new-album row, and selecting it shows the name input.
        activity.row(0).performClick()
        idle()
        val name = activity.row(0).findViewById<EditText>(R.id.album_name_input)
        // Types a name and returns whether the stage's button accepts it.
        fun publishEnabled(text: String): Boolean {
            name.setText(text)
            idle()
            return activity.stage().requireView().findViewById<View>(R.id.button_binding).isEnabled
        }
        // With the stored range of 3 to 12: "Go" has 2 letters (false), "Vans" has 4 (true),
        // "Weekend runs" has 12 (true) and "Weekend trips" has 13 (false).
        assertEquals(listOf(false, true, true, false), listOf("Go", "Vans", "Weekend runs", "Weekend trips").map(::publishEnabled))

        // Restores a valid name, since the last check left a name that is too long.
        publishEnabled("Vans")
        // Picking an album and then the new one again keeps the typed name in view
        activity.row(1).performClick()
        idle()
        activity.row(0).performClick()
        idle()
        assertEquals("Vans", activity.row(0).findViewById<EditText>(R.id.album_name_input).text.toString())
        activity.click(R.id.button_binding)
        // The publish fails without a site and hands the snap back
        com.cysaria.v3.Hub.await { publishWork().single().state.isFinished }
        // A new album gives newAlbumTitle and no targetAlbumId, and the unchanged comment stays
        // empty.
        assertEquals(SnapModel(imagePathLocal = photo.path, comment = "", newAlbumTitle = "Vans", showInFeed = true), logic.getTempSnap())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theProgressStageShowsWhilePublishingAndCancelsIt() {
        // A publishing that goes on until it is stopped: the test's own worker, as the graph's can't be held midway
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            // startWork returns a future that is never set, so the work stays RUNNING until it is
            // cancelled.
            override fun createWorker(context: Context, name: String, params: WorkerParameters) = object : ListenableWorker(context, params) {
                override fun startWork() = SettableFuture.create<Result>()
            }
        }).build())
        // Stores the photo and enqueues the publish before the activity opens, so it starts on the
        // progress stage.
        logic.updateSnapImage(photo.path)
        logic.publishSnap()

        val activity = open()
        assertTrue(activity.stage() is SnapProgressFragment)
        // The progress stage's button cancels the unique publish work.
        activity.click(R.id.button)

        assertEquals(WorkInfo.State.CANCELLED, publishWork().single().state)
        // The snap's photo is kept, so the screen goes back to its comment
        assertTrue(activity.stage() is SnapAddCommentFragment)
    }

    @Test
    fun aSnapWhosePhotoIsGoneStartsOverFromPicking() {
        // This file is never written, so the stored snap points at a missing photo.
        logic.updateSnapImage(File(app.filesDir, "deleted.jpg").path)
        val activity = open()
        assertTrue(activity.stage() is ImageSelectorFragment)
    }
}
