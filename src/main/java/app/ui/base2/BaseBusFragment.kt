/*
 * Inflates the layout a subclass names as the fragment view and keeps the fragment registered with
 * the EventBus from onStart until onStop. eventBus is lateinit and read in onStart, so it must be
 * assigned before the fragment starts.
 */
package app.ui.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.cysaria.event.BaseEvent
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseBusFragment : BaseFragment() {

    lateinit var eventBus: EventBus

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when one subscriber registers twice, so the check keeps a repeated
        // onStart harmless.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
            AppLogger.log("Registered class $this")
        }
    }

    final override fun onStop() {
        super.onStop()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
            AppLogger.log("Unregistered class $this")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseEvent(event: BaseEvent) {
        //for super class stub
    }

    protected abstract fun getLayoutId(): Int
}
