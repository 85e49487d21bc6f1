/*
 * Calls ChatWorker.doWork directly, without WorkManager, over a ChatLogicImpl wired to a ChatSite.
 * The attempt count handed to WorkerParams.of is the one the worker sees. Messages are queued
 * through chatLogic, and ChatSite.sent records what reached the site.
 */
package com.cysaria.android.job

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.cysaria.chats.ChatSite
import com.cysaria.chats.WorkerParams
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.v3.model.SendingMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatWorkerTest {

    private val site = ChatSite()
    private val context = RuntimeEnvironment.getApplication()
    private val chatLogic = site.chatLogic(context)

    /**
     * Each test's ChatSite starts its own server, which is shut down here.
     */
    @After
    fun stop() = site.server.shutdown()

    private fun worker(attempts: Int) =
        ChatWorker(context, WorkerParams.of(workDataOf(ChatLogicImpl.DATA_PARTNER_ID to ChatSite.PARTNER), attempts), chatLogic)

    @Test
    fun theWaitingMessagesOfThePartnerGoOutOldestFirst() {
        chatLogic.insertSendMessage(SendingMessage.newTextMessage(ChatSite.PARTNER, "first"))
        // Keeps the two inserts a few milliseconds apart, so the oldest-first order checked below
        // does not rest on a tie.
        Thread.sleep(5)
        chatLogic.insertSendMessage(SendingMessage.newTextMessage(ChatSite.PARTNER, "second"))
        // A message for partner 8 must stay queued, since the worker runs only for PARTNER.
        chatLogic.insertSendMessage(SendingMessage.newTextMessage(8, "to another chat"))

        assertEquals(Result.success(), worker(attempts = 0).doWork())

        assertEquals(listOf("first", "second"), site.sent.map { it["postMessage"].asString })
        assertEquals(emptyList<SendingMessage>(), chatLogic.querySendingMessages(ChatSite.PARTNER))
        assertEquals(1, chatLogic.querySendingMessages(8).size)
    }

    @Test
    fun aFailedSendIsRetriedUntilTheFifthAttempt() {
        chatLogic.insertSendMessage(SendingMessage.newTextMessage(ChatSite.PARTNER, "hi"))
        // Every site call now answers 502.
        site.failing = true

        // With the site failing, attempt 4 still asks for a retry and attempt 5 gives up. The
        // message stays queued in both cases.
        assertEquals(Result.retry(), worker(attempts = 4).doWork())
        assertEquals(Result.failure(), worker(attempts = 5).doWork())
        assertEquals(1, chatLogic.querySendingMessages(ChatSite.PARTNER).size)
    }
}
