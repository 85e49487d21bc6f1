/*
 * Forwards true upstream when the incoming ImageSelectorEvent is PartAccess, otherwise false.
 */
package com.cysaria.v3.ui.image

import kotlinx.coroutines.flow.FlowCollector

class ImageSelectorTypeCollector(
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        upstream.emit(value as ImageSelectorEvent is PartAccess)
    }
}
