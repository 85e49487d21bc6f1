/*
 * Checks the base activity and fragment through ReceptionActivity and an attached
 * PostBlockedFragment. Both receive injections, share one event bus, and are registered on it only
 * while started. Registration is checked after setup, after pause and stop, and after starting
 * again.
 */
package com.cysaria.v3.ui.common

import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.ui.post.error.PostBlockedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The base activity and fragment as the app's screens use them (the sign-in screen, a post step). */
@RunWith(RobolectricTestRunner::class)
class BaseInjectionTest {

    @Test
    fun activityAndFragmentAreInjectedAndHearTheBusOnlyWhileStarted() {
        val controller = Robolectric.buildActivity(ReceptionActivity::class.java).setup()
        val activity = controller.get()
        val fragment = PostBlockedFragment()
        // commitNow attaches the fragment synchronously, so it is injected and has a view before
        // the assertions run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val bus = activity.eventBus
        assertSame(bus, fragment.eventBus)
        assertNotNull(fragment.androidInjector())
        assertNotNull(fragment.view)
        fun listening() = listOf(bus.isRegistered(activity), bus.isRegistered(fragment))
        assertEquals(listOf(true, true), listening())

        // Both the activity and the fragment unregister from the bus once stopped.
        controller.pause().stop()
        assertEquals(listOf(false, false), listening())

        // Start alone, without resume, is enough for both to register again.
        controller.start()
        assertEquals(listOf(true, true), listening())
    }
}
