/*
 * Turns the suspending loadData into a flow that reloads on demand. Collecting dataFlow loads
 * once, then reloads for each value emitted to events. Every load moves the shared uiState to
 * Loading, then to Idle or ErrorState.
 */
package com.syvora.androidkit.source

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

abstract class RefreshingDataSource<T> {

    /**
     * A new collector also gets up to five recent events replayed, and each one triggers an extra
     * load after the initial one.
     */
    val events = MutableSharedFlow<Long>(replay = 5)
    private val state = MutableStateFlow<UiState>(Idle)

    val uiState = state.asStateFlow()

    // Loads once when collection starts, then again for every refresh event.
    val dataFlow: Flow<T> = channelFlow {
        events.onStart {
            loadAndSendData()
        }.onEach {
            loadAndSendData()
        }.collect()
    }

    private suspend fun ProducerScope<T>.loadAndSendData() {
        state.emit(Loading)
        try {
            val providerData = loadData()
            state.emit(Idle)
            send(providerData)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Nothing is sent on failure, and the flow keeps waiting for the next event.
            state.emit(ErrorState(t))
        }
    }

    protected abstract suspend fun loadData(): T
}
