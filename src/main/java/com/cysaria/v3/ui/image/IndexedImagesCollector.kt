/*
 * Maps each incoming list of Image items to ImageWithIndex items, e.g. three images numbered 1, 2,
 * 3, and emits the new list upstream.
 */
package com.cysaria.v3.ui.image

import com.cysaria.v3.ui.image.image.data.Image
import imageitems.ImageWithIndex
import kotlinx.coroutines.flow.FlowCollector

class IndexedImagesCollector(
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val list = value as List<*>
        // Positions handed to the items start at 1.
        val arrayList = list.mapIndexed { index, item -> ImageWithIndex(item as Image, index + 1) }
        upstream.emit(arrayList)
    }
}
