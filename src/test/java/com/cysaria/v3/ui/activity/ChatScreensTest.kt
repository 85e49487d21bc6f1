package com.cysaria.v3.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cysaria.R
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")
    private val hub = Hub(server)
    private val ann = server.addUser("ann", "ann-secret")
    private val site = server.site
    private val demo = site.users.first { it.login == StandInServer.DEMO_LOGIN }

    @After
    fun stop() = hub.stop()

    @Test
    fun theChatScreenSendsATypedMessage() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val intent = Intent(app, ChatActivity::class.java).putExtra("extra_partnerId", ann)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        await { activity.findViewById<TextView>(R.id.name).text == "ann" }

        activity.snackbarHost.input.setText("Hello, Ann")
        activity.snackbarHost.send.performClick()
        assertEquals("", activity.snackbarHost.input.text.toString())
        // The site has the message in the chat.
        await { synchronized(site) { site.chat(demo, site.users.first { it.id == ann }).any { it.text == "Hello, Ann" } } }
    }

    @Test
    fun messagesArrivingTogetherShowInTheOrderSentUnderTodaysDate() {
        hub.send("ann", "ann-secret", demo.id, "Hi")
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val intent = Intent(app, ChatActivity::class.java).putExtra("extra_partnerId", ann)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get().presenter
        fun items() = (0 until chat.messagesCount).mapNotNull { chat.getChatItem(it) }
        // Newest first, as the chat lists them.
        fun texts() = items().filter { !it.isDay }.map { it.message.displayText.toString() }
        await { texts() == listOf("Hi") }

        hub.send("ann", "ann-secret", demo.id, "One")
        hub.send("ann", "ann-secret", demo.id, "Two")
        await { texts().size == 3 }
        assertEquals(listOf("Two", "One", "Hi"), texts())
        assertEquals(setOf(DateTimeFormat.forPattern("dd MMMM").print(DateTime())), items().filter { it.isDay }.map { it.dateTimeAsString }.toSet())
    }

    @Test
    fun theChatsTabListsTheChatsAndHidesOne() {
        hub.send("ann", "ann-secret", demo.id, "Hi")
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = Robolectric.buildActivity(TabManagerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        activity.selectChatsTab()
        val tab = activity.supportFragmentManager.findFragmentByTag("chatsTab") as ChatsTabFragment
        await { tab.items.map { it.name } == listOf("ann") }
        val list = tab.binding!!.list
        await { list.childCount == 1 }

        list.getChildAt(0).performLongClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.hide_chat)!!.performClick()
        await { synchronized(site) { site.partnersOf(demo).isEmpty() } }
        tab.refresh(true)
        await { tab.items.isEmpty() }
    }
}
