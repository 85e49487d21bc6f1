/*
 * Drives real chat screens under Robolectric against a StandInServer reached through a Hub: the
 * demo user signs in and chats with ann. Messages from ann go in through hub.send, and the screen
 * is driven through its views, the presenter and the picker's result. Each check waits with await
 * until the screen or the site catches up. Reads of the site's users, chats and uploads are made
 * while holding the site's lock.
 */
package com.cysaria.v3.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.cysaria.R
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.model.SendingMessage
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The demo user's password given here must match the one each test signs in with.
     */
    private val server = StandInServer("demo-secret")
    private val hub = Hub(server)
    /**
     * addUser's result serves as ann's id: it goes into extra_partnerId and is matched against
     * user ids.
     */
    private val ann = server.addUser("ann", "ann-secret")
    private val site = server.site
    private val demo = site.users.first { it.login == StandInServer.DEMO_LOGIN }

    /**
     * Stops the hub after every test, so none outlives its test.
     */
    @After
    fun stop() = hub.stop()

    /**
     * setup() takes the activity through create, start and resume; extra_partnerId names ann as
     * the partner.
     */
    private fun openChat() =
        Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("extra_partnerId", ann)).setup()

    /** Picks [photo] through the chat's attachment button and the picker's answer. */
    private fun pickPhoto(chat: ChatActivity, photo: File) {
        chat.snackbarHost.attachment.performClick()
        // The attachment click starts the picker for a result, and the faked answer returns the
        // photo's path under extra_resultImages.
        val picker = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("extra_resultImages", arrayListOf(photo.path)))
    }

    /** The chat's items, newest first, as the chat lists them. */
    private fun items(chat: ChatActivity) = (0 until chat.presenter.messagesCount).mapNotNull { chat.presenter.getChatItem(it) }

    @Test
    fun theChatScreenSendsATypedMessage() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = openChat().get()
        // ann's name in the header shows the chat has loaded its partner.
        await { activity.findViewById<TextView>(R.id.name).text == "ann" }

        activity.snackbarHost.input.setText("Hello, Ann")
        activity.snackbarHost.send.performClick()
        // The input is cleared at once, without waiting for the site.
        assertEquals("", activity.snackbarHost.input.text.toString())
        // The site has the message in the chat.
        await { synchronized(site) { site.chat(demo, site.users.first { it.id == ann }).any { it.text == "Hello, Ann" } } }
    }

    @Test
    fun messagesArrivingTogetherShowInTheOrderSentUnderTodaysDate() {
        // Sent before the demo user signs in, so the message is already there when the chat opens.
        hub.send("ann", "ann-secret", demo.id, "Hi")
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val chat = openChat().get()
        fun texts() = items(chat).filter { !it.isDay }.map { it.message.displayText.toString() }
        await { texts() == listOf("Hi") }

        hub.send("ann", "ann-secret", demo.id, "One")
        hub.send("ann", "ann-secret", demo.id, "Two")
        // Three messages, headers left out.
        await { texts().size == 3 }
        assertEquals(listOf("Two", "One", "Hi"), texts())
        // Collected into a set, so any number of headers pass as long as each prints today's date.
        assertEquals(setOf(DateTimeFormat.forPattern("dd MMMM").print(DateTime())), items(chat).filter { it.isDay }.map { it.dateTimeAsString }.toSet())
    }

    @Test
    fun oneDayHeaderStandsAboveTodaysMessagesAndOneSentToday() {
        for (text in listOf("Morning! Is the Niva still for sale?", "I could come at 5", "Or tomorrow")) hub.send("ann", "ann-secret", demo.id, text)
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = openChat().get()
        await { items(activity).count { !it.isDay } == 3 }
        // Newest first puts the one header last, below the three messages.
        assertEquals(listOf(false, false, false, true), items(activity).map { it.isDay })

        activity.snackbarHost.input.setText("See you at")
        activity.snackbarHost.send.performClick()
        await { items(activity).count { !it.isDay } == 4 }
        // The message just sent joins the same header instead of getting its own.
        assertEquals(listOf(false, false, false, false, true), items(activity).map { it.isDay })
    }

    @Test
    fun aReopenedDraftHasTheCursorAtItsEnd() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val first = openChat()
        first.get().snackbarHost.input.setText("Draft: bring the ")
        // The draft has to outlive this activity for the next one to show it.
        first.pause().stop().destroy()

        val input = openChat().get().snackbarHost.input
        assertEquals("Draft: bring the ", input.text.toString())
        // Inserting at the cursor lands at the end only if the cursor was left there.
        input.text.insert(input.selectionStart, "keys")
        assertEquals("Draft: bring the keys", input.text.toString())
    }

    @Test
    fun aPhotoWaitingToBeSentKeepsItsShape() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = openChat().get()
        await { activity.findViewById<TextView>(R.id.name).text == "ann" }
        val photo = File(app.cacheDir, "wide.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        // With the server stopped, the photo cannot go out and stays in the list as a pending
        // send.
        server.stop()

        pickPhoto(activity, photo)
        await { activity.presenter.messagesCount > 0 }
        // Index 0 is the newest item, the pending photo.
        val waiting = activity.presenter.getChatItem(0)!!.message as SendingMessage
        assertEquals(64 to 48, waiting.imageWidth to waiting.imageHeight)
    }

    @Test
    fun aLargePhotoTakenSidewaysIsSentUpright() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = openChat().get()
        await { activity.findViewById<TextView>(R.id.name).text == "ann" }
        val photo = File(app.cacheDir, "turned.jpg").also { ImageIO.write(BufferedImage(2400, 1200, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // Tags the 2400x1200 photo as turned 90 degrees.
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()

        pickPhoto(activity, photo)
        await { synchronized(site) { site.uploads.isNotEmpty() } }
        // Fitted into 1920 pixels and turned as its EXIF says
        assertEquals(960 to 1920, synchronized(site) { site.uploads.values.single().let { it.width to it.height } })
    }

    @Test
    fun theChatsTabListsTheChatsAndHidesOne() {
        hub.send("ann", "ann-secret", demo.id, "Hi")
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = Robolectric.buildActivity(TabManagerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        activity.selectChatsTab()
        // The chats tab is looked up by its tag once selectChatsTab has shown it.
        val tab = activity.supportFragmentManager.findFragmentByTag("chatsTab") as ChatsTabFragment
        await { tab.items.map { it.name } == listOf("ann") }
        val list = tab.binding!!.list
        // Waits for the list to lay out its single row before clicking it.
        await { list.childCount == 1 }

        list.getChildAt(0).performLongClick()
        // A long click on the row opens a bottom sheet holding the hide action.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.hide_chat)!!.performClick()
        // The hide has reached the site once demo has no partners left there.
        await { synchronized(site) { site.partnersOf(demo).isEmpty() } }
        // The tab is refreshed before its items are checked for emptiness.
        tab.refresh(true)
        await { tab.items.isEmpty() }
    }
}
