/*
 * Drives ChatPresenterImpl through a whole chat against ChatSite, which serves the partner, pages
 * of messages and the sent posts and supplies the real chat logic. Authentication and update logic
 * are proxies that answer only isAuthorized, and the screen records the bound partner and fails
 * the test on any load error. The order of steps is: attach loads the newest page, a request near
 * the end loads the older page, a sent text first shows as pending and is then replaced by the
 * site's copy, and detach hands the unsent work to WorkManager.
 */
package com.cysaria.v3.mvp.presenter.impl

import analytics.Analytics
import android.content.Context
import android.media.MediaPlayer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.chats.ChatSite
import com.cysaria.chats.ChatSite.Companion.await
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.Partner
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import views.ChatScreen

@RunWith(RobolectricTestRunner::class)
class ChatPresenterImplTest {

    private val site = ChatSite()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each tracked event is stored with its parameters as a map, so the end of the test can check
     * that exactly one event was sent.
     */
    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val tracker = object : AnalyticsManager {
        override fun track(event: String, vararg params: Pair<String, String>) {
            events += event to params.toMap()
        }
    }

    /** The chat screen of partner 7, counting how often its list was drawn. */
    private val screen = object : ChatScreen {
        var partner: Partner? = null
        var updates = 0
        override val partnerId = ChatSite.PARTNER
        override val mediaPlayer: MediaPlayer? = null
        override fun getApplicationContext(): Context = context
        override fun bindPartner(data: Partner) { partner = data }
        override fun notifyChatUpdated() { updates++ }
        override fun updateViewState() { updates++ }
        // Any load error fails the test at once, with the error as its cause.
        override fun showLoadError(e: Throwable) = throw AssertionError(e)
        override fun finish() {}
    }

    @After
    fun stop() {
        // Removes the WorkManager delegate that the test installs, so it does not carry over into
        // other tests.
        WorkManagerImpl.setDelegate(null)
        site.server.shutdown()
    }

    /**
     * Builds a dynamic proxy of interface T. It answers isAuthorized with true and throws an
     * AssertionError naming any other method, so the test fails if the presenter uses AuthLogic or
     * UpdateLogic for anything else.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name == "isAuthorized") true else throw AssertionError(method.name)
    } as T

    @Test
    fun theChatShowsTheNewestPageLoadsOlderOnesAndSendsAMessage() {
        val chatLogic = site.chatLogic(context)
        val presenter = ChatPresenterImpl(unused<AuthLogic>(), chatLogic, unused<UpdateLogic>(), Analytics(tracker))

        presenter.attach(screen)
        // The newest 40 messages, their day headers and the trailing day header.
        await { presenter.messagesCount > 40 }
        assertEquals("Ann", screen.partner?.name)
        assertTrue(presenter.isMessagingAllowed)
        assertEquals("message 50", presenter.getChatItem(0)?.message?.displayText.toString())
        // Saved so that the next wait can tell when the older page has been added.
        val newest = presenter.messagesCount

        // Binding a row near the end asks for the page before the oldest shown message.
        presenter.loadHistoryIfRequired(newest - 2)
        await { presenter.messagesCount > newest }
        // Day headers are filtered out, leaving the messages newest first; two pages together must
        // cover all 50 messages.
        val shown = (0 until presenter.messagesCount).mapNotNull { presenter.getChatItem(it) }.filter { !it.isDay }
        assertEquals((50 downTo 1).map { "message $it" }, shown.map { it.message.displayText.toString() })

        presenter.sendTextMessage("Hello")
        // The message is shown at position 0 at once, before the site has received it, and is
        // marked as sending.
        assertEquals("Hello", presenter.getChatItem(0)?.message?.displayText.toString())
        assertTrue(presenter.getChatItem(0)!!.isSending)
        // Waits for both the site to record the post and the partner's queue of sending messages
        // to become empty.
        await { site.sent.isNotEmpty() && chatLogic.querySendingMessages(ChatSite.PARTNER).isEmpty() }
        assertEquals("Hello", site.sent.single()["postMessage"].asString)
        assertEquals(ChatSite.PARTNER, site.sent.single()["partnerId"].asLong)
        // Exactly one analytics event is expected, with photo set to false because the message is
        // text.
        assertEquals(listOf("chat_sent" to mapOf("photo" to "false")), events)
        // The next poll brings the message back from the site in place of the one being sent.
        fun newest() = (0 until presenter.messagesCount).mapNotNull { presenter.getChatItem(it) }.first { !it.isDay }
        await { !newest().isSending }
        assertEquals("Hello", newest().message.displayText.toString())

        // Leaving the chat stops the polling and hands what is still to send to ChatWorker.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setDefaultProcessName(context.packageName).build()))
        presenter.detach()
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("chat_send_work7").get().size)
    }
}
