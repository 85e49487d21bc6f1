/*
 * Drives the post-creation screen under Robolectric with the app's real dependency graph. Each
 * test gets the post view model factory and the publish logic that the graph injects into the
 * screen and the retry service. It writes draft fields through that logic, then checks what the
 * view model, the screen's fragments or WorkManager show. The main looper is advanced by hand with
 * idle so posted UI work runs. Each test starts a test WorkManager from the app's configuration
 * and drops it afterwards.
 */
package com.cysaria.v3.ui.post

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import attachments.ImageAttachmentsAdapter
import com.cysaria.App
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.publish.PublishRetryService
import com.cysaria.v3.Hub
import com.cysaria.v3.ui.image.ImageSelectorActivity
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.ui.post.body.PostBodyFragment
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment
import com.cysaria.v3.ui.post.info.PostInfoFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreatePostTest {

    /**
     * The cast to App gives the tests its Android injector and WorkManager configuration.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Property initializers and init blocks run in the order written, so this block runs before
     * factory and logic below trigger injection. ServerSocket(0) takes a free port and use closes
     * it at once, so the URL names a local port with nothing listening.
     */
    init {
        // No site answers: a publish that runs fails. The graph reads the URL as it builds its clients.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, "http://localhost:" + ServerSocket(0).use { it.localPort } + "/")
        // A device has an ANDROID_ID; Robolectric's has none until it is set (the graph's prefs need it)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
    }
    // The graph's post screen factory and publish logic, as the screen and the retry service get them
    private val factory = CreatePostActivity().also { app.androidInjector.inject(it) }.postFactory
    /**
     * The service is only constructed and injected to reach its publishLogic; it is never started.
     * What the tests save through this logic is what the view model and the screens later read.
     */
    private val logic = PublishRetryService().also { app.androidInjector.inject(it) }.publishLogic

    /**
     * Each test gets a test WorkManager, so enqueued work can be queried straight away by unique
     * name.
     */
    @Before
    fun start() = WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)

    @After
    fun stop() {
        // Cleared so the URL set in init does not carry over into later test classes in the same
        // JVM.
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        // The next test starts its own WorkManager
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Runs the main-looper tasks that fall due within one second of Robolectric's paused clock,
     * including work posted with short delays.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun checksRefuseAnIncompletePostAndPublishACompleteOne() {
        // Post type 1 with car 42; the same pair is the draft key that is passed as 1 to 42L to
        // the logic below.
        val viewModel = factory.create(SavedStateHandle(), 1, 42)
        // Waits for the view model's next event; any event other than ValidationFailed fails the
        // cast.
        fun failure() = runBlocking { (viewModel.events.first() as ValidationFailed).model.validationFailure }

        // Nothing has been saved yet, so the first check to fail is the body.
        viewModel.publish()
        assertEquals(PostTemplateModel.INVALID_BODY, failure())
        logic.updatePostPrimaryFields(1 to 42L, "Oil change", "Changed the oil", listOf("/photos/oil.jpg"))
        viewModel.publish()
        // With a title, body and photo saved, the failure moves on to the record type.
        assertEquals(PostTemplateModel.INVALID_RECORD_TYPE, failure())
        // A record type that takes feedback, with the feedback asked for but not written
        logic.updatePostCarFields(1 to 42L, null to null, null to null, null, 7, true)
        logic.updatePostFeedback(1 to 42L, true, null, null, null)
        viewModel.publish()
        assertEquals(PostTemplateModel.INVALID_FEEDBACK, failure())
        val work = WorkManager.getInstance(app)
        // A refused publish enqueues nothing under the unique name that ends with the car id, 42.
        assertTrue(work.getWorkInfosForUniqueWork("publish_car_post_work42").get().isEmpty())

        logic.updatePostFeedback(1 to 42L, true, true, "Quick and clean", "Garage 5")
        viewModel.publish()
        // With the feedback written every check passes, Finished is the next event, and exactly
        // one publish work is queued under that name.
        assertSame(Finished, runBlocking { viewModel.events.first() })
        assertEquals(1, work.getWorkInfosForUniqueWork("publish_car_post_work42").get().size)
    }

    @Test
    fun theDraftIsKeptAndComesBackOnTheBodyStage() {
        // The draft is saved before the screen opens, so the body stage has to load it rather than
        // start empty.
        logic.updatePostPrimaryFields(1 to 42L, "Brakes", "New pads", emptyList())
        // The extras carry the same post type and car id as the draft key.
        val intent = Intent(app, CreatePostActivity::class.java).putExtra("extra_postType", 1).putExtra("extra_carId", 42L)
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, intent).setup().get()
        idle()

        val body = activity.supportFragmentManager.findFragmentById(R.id.fm_holder) as PostBodyFragment
        assertEquals("Brakes", body.binding.title.text.toString())
        assertEquals("New pads", body.binding.body.text.toString())
        body.binding.title.setText("Brake pads")
        idle()
        // Editing the title writes it back into the saved draft once the looper has run.
        assertEquals("Brake pads", logic.getSavedPost(1, 42, true).title)
    }

    @Test
    fun aPhotoLeftInThePickerWithoutAPickStaysAndAPickedOneReplacesIt() {
        // The draft starts with one photo so the attachment list has an item to tap.
        logic.updatePostPrimaryFields(1 to 42L, "Brakes", "New pads", listOf("/photos/old.jpg"))
        val intent = Intent(app, CreatePostActivity::class.java).putExtra("extra_postType", 1).putExtra("extra_carId", 42L)
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, intent).setup().get()
        val body = activity.supportFragmentManager.findFragmentById(R.id.fm_holder) as PostBodyFragment
        fun photos() = (body.binding.images.adapter as ImageAttachmentsAdapter).currentList.map { it.path }
        // The adapter fills its list after the fragment starts, so the test waits until the photo
        // appears.
        Hub.await { photos().isNotEmpty() }
        // Taps the photo ("Replace the photo") and hands the picker's result back as the picker leaves
        fun replace(leave: ImageSelectorActivity.() -> Unit) {
            body.binding.images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
            // The tap must have started the picker for a result; its recorded intent is reused to
            // build the picker.
            val started = shadowOf(activity).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(ImageSelectorActivity::class.java, started.intent).setup().get()
            picker.leave()
            idle()
            assertTrue(picker.isFinishing)
            // Hands the picker's result code and data to the post screen, as the system does when
            // a started-for-result activity finishes.
            shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            idle()
        }

        // Backing out returns without a pick. The body fragment must stay the same instance and
        // keep the old photo.
        replace { onBackPressedDispatcher.onBackPressed() }
        assertSame(body, activity.supportFragmentManager.findFragmentById(R.id.fm_holder))
        assertEquals(listOf("/photos/old.jpg"), photos())
        replace { onImagesSelected(arrayListOf("/photos/new.jpg")) }
        // The picked photo arrives after the result is handled, hence the wait before comparing.
        Hub.await { photos() != listOf("/photos/old.jpg") }
        assertEquals(listOf("/photos/new.jpg"), photos())
    }

    @Test
    fun aCarPostGoesThroughItsStages() {
        val intent = Intent(app, CreatePostActivity::class.java).putExtra("extra_postType", 1).putExtra("extra_carId", 42L)
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, intent).setup().get()
        // Index 0 is the opening stage. Each later index advances once and idles before reading
        // which fragment fills the holder.
        val stages = (0..3).map {
            if (it > 0) activity.viewModel.incrementPostIndex()
            idle()
            activity.supportFragmentManager.findFragmentById(R.id.fm_holder)!!.javaClass
        }
        // Post type 1 passes through four stages in this order.
        assertEquals(listOf(PostBodyFragment::class.java, PostInfoFragment::class.java, PostFeedbackFragment::class.java, PostPublishDetailsFragment::class.java), stages)
    }

    @Test
    fun stagesFollowThePostTypeAndTheSavedPost() {
        // Post type 1 with car 42, third argument true and fourth false, gives all four car
        // stages.
        assertEquals(
            listOf(PostStage.Body(1, 42), PostStage.Info(1, 42), PostStage.Feedback(1, 42), PostStage.PublishDetails(1, 42)),
            PostStage.list(1, 42, true, false),
        )
        // Post type 0 with car -1 gets a targeting stage and no info or feedback stages.
        assertEquals(
            listOf(PostStage.Body(0, -1), PostStage.Targeting(0, -1), PostStage.PublishDetails(0, -1)),
            PostStage.list(0, -1, false, false),
        )
        // With templates saved, a draft gone on to publishing leaves only its progress
        assertEquals(listOf(PostStage.Progress(1, 42)), PostStage.list(1, 42, false, true))
        // With both flags true the list still begins at the body stage.
        assertEquals(PostStage.Body(1, 42), PostStage.list(1, 42, true, true).first())
    }
}
