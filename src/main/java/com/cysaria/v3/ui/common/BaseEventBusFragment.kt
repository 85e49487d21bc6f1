package com.cysaria.v3.ui.common

import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.event.BaseEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Injected fragment that receives bus events while it is started.
 */
abstract class BaseEventBusFragment : BaseFragment() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var analytics: AnalyticsManager

    /**
     * Registered after super.onStart, so the first event reaches an already started fragment.
     */
    override fun onStart() {
        super.onStart()
        // EventBus throws on a second register of the same subscriber.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * Events posted between onStop and the next onStart are not delivered to this fragment.
     */
    override fun onStop() {
        super.onStop()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    /**
     * EventBus refuses a subscriber without any @Subscribe method; this one lets every subclass
     * register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseEvent(event: BaseEvent) {
    }
}
