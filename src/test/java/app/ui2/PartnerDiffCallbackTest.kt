/*
 * Loads the chat list from a fake site through Drive2LogicImpl, hides one chat, and diffs the list
 * before and after with PartnerDiffCallback. The RxJava calls are read with toBlocking, so each
 * step has finished before the next starts. The site's server is shut down after the test.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.cysaria.chats.ChatSite
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PartnerDiffCallbackTest {

    private val site = ChatSite()

    @After
    fun stop() = site.server.shutdown()

    @Test
    fun hidingAChatRedrawsTheRowsThatMovedAsNewOnes() {
        val context = RuntimeEnvironment.getApplication()
        val logic = Drive2LogicImpl(site.api(context), site.database(context), AppPrefsImpl(context))
        val shown = logic.chats.toBlocking().single()
        assertEquals(listOf("Ann", "Bob"), shown.map { it.name })

        // Hiding the partner's chat reports true and drops Ann, leaving only Bob.
        assertTrue(logic.hideChat(ChatSite.PARTNER).toBlocking().single())
        val chats = logic.chats.toBlocking().single()
        assertEquals(listOf("Bob"), chats.map { it.name })

        // Bob moved up a row: a row counts as the same only at the same position.
        var removed = 0
        var inserted = 0
        DiffUtil.calculateDiff(PartnerDiffCallback(ArrayList(shown), chats)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { inserted += count }
            override fun onRemoved(position: Int, count: Int) { removed += count }
            override fun onMoved(fromPosition: Int, toPosition: Int) = throw AssertionError("moved")
            override fun onChanged(position: Int, count: Int, payload: Any?) = throw AssertionError("changed")
        })
        // Both old rows go, and Bob comes back at row 0. With no moves or changes allowed, the
        // diff from two rows to one is two removals and one insertion.
        assertEquals(2, removed)
        assertEquals(1, inserted)
    }
}
