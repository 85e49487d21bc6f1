package com.cysaria.v3.ui.common

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BaseInjectionTest {

    private val app = RuntimeEnvironment.getApplication() as TestApp

    @Test
    fun activityAndFragmentAreInjectedAndHearTheBusOnlyWhileStarted() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val fragment = BusFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertSame(app.bus, activity.eventBus)
        assertSame(app.bus, fragment.eventBus)
        assertSame(app.androidInjector, fragment.androidInjector())
        assertNotNull(fragment.view)

        app.bus.post(Ping())
        assertEquals(1, activity.received.size)
        assertEquals(1, fragment.received.size)

        controller.pause().stop()
        app.bus.post(Ping())
        assertEquals(1, activity.received.size)
        assertEquals(1, fragment.received.size)

        controller.start()
        app.bus.post(Ping())
        assertEquals(2, activity.received.size)
    }
}
