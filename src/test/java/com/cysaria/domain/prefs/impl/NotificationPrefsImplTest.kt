/*
 * Checks that NotificationPrefsImpl gives a named conversation a notification id that a new
 * instance returns again, and a different name a different id. A null name gets a fresh id on each
 * call.
 */
package com.cysaria.domain.prefs.impl

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationPrefsImplTest {

    @Test
    fun aNamedConversationKeepsItsIdWhileUnnamedOnesGetNewIds() {
        val prefs = NotificationPrefsImpl(RuntimeEnvironment.getApplication())
        val bob = prefs.getNotificationId("bob")

        // A second instance returns the same id, so the id is stored in preferences and not only
        // in memory.
        assertEquals(bob, NotificationPrefsImpl(RuntimeEnvironment.getApplication()).getNotificationId("bob"))
        assertNotEquals(bob, prefs.getNotificationId("alice"))
        assertNotEquals(prefs.getNotificationId(null), prefs.getNotificationId(null))
    }
}
