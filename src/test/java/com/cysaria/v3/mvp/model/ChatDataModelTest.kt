/*
 * Tests ChatDataModel without any screen: each test feeds it delivered messages and still-pending
 * sends through update, then reads back the flat item list through getMessagesSize and getItem. A
 * test's updates all go to one model, so each call's outcome rests on what the earlier calls left
 * in it.
 */
package com.cysaria.v3.mvp.model

import com.cysaria.domain.model.Partner
import com.cysaria.v3.model.ChatMessage
import com.cysaria.v3.model.SendingMessage
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatDataModelTest {

    private val model = ChatDataModel(Partner(7, "/users/7", "Ann", null, null, "", 0, 0, null, null, null, false, false, false))

    private fun message(id: Long, time: DateTime, clientId: String? = null) = ChatMessage().apply {
        this.id = id
        // The field takes whole seconds, not milliseconds: 1,500 ms becomes 1.
        timeMillis = time.millis / 1000
        // A message without a clientId counts as the partner's; one with a clientId stands for the
        // server's copy of a send of ours.
        isFromPartner = clientId == null
        this.clientId = clientId
    }

    private fun items() = (0 until model.getMessagesSize()).map { model.getItem(it) }

    @Test
    fun newMessagesOfANewDayStandTogetherUnderItsHeader() {
        // Noon keeps both plus five minutes and minus one day on their own dates, where a time
        // near midnight could slip into another day.
        val today = DateTime().withTime(12, 0, 0, 0)
        model.update(listOf(message(1, today.minusDays(1))), emptyList())
        // The two are handed over oldest last, yet the expected list puts 3 above 2.
        model.update(listOf(message(3, today.plusMinutes(5)), message(2, today)), emptyList())

        // Newest first: today's two messages, today's header, yesterday's message and its header
        assertEquals(listOf(3L, 2L, null, 1L, null), items().map { if (it.isDay) null else it.message.id })
        // Index 2 is today's header, the one standing below today's two messages.
        assertEquals(today.toLocalDate(), items()[2].dateTime!!.toLocalDate())
    }

    @Test
    fun theSendsStillPendingShowAndTheOthersGo() {
        // Five sends to partner 7, whose texts are the single letters a to e.
        val (a, b, c, d, e) = "abcde".map { SendingMessage.newTextMessage(7, it.toString()) }
        fun sending() = items().filter { it.isSending }.map { it.message }

        model.update(emptyList(), listOf(a))
        // a came back delivered while b waits
        model.update(listOf(message(1, DateTime(), a.clientId)), listOf(b))
        assertEquals(listOf(b), sending())
        model.update(emptyList(), listOf(b, c, d))
        // b came back delivered, d was dropped and e waits
        model.update(listOf(message(2, DateTime(), b.clientId)), listOf(c, e))
        // d is gone because the latest pending list no longer holds it.
        assertEquals(listOf(c, e), sending())
    }
}
