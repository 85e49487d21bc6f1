package base

import androidx.lifecycle.ViewModel
import com.cysaria.v3.arch.ViewEvent
import com.cysaria.v3.arch.sendEventToChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * View model with one-off events for its screen. Each event is delivered once, to one collector;
 * events sent while no one collects wait in the channel.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * The default buffered capacity lets events queue while no screen collects.
     */
    internal val eventChannel = Channel<ViewEvent>(Channel.BUFFERED)

    /**
     * With two collectors, each event reaches only one of them, because they share one channel.
     */
    val events: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    protected suspend fun sendEvent(event: ViewEvent) {
        sendEventToChannel(event)
    }

    /**
     * [sendEvent] for the coroutine bodies of subclasses written as extension functions.
     */
    internal suspend fun postEvent(event: ViewEvent) {
        sendEventToChannel(event)
    }
}
