package com.cysaria.v3.ui.image

import app.ui.folders.CameraItem
import kotlinx.coroutines.flow.FlowCollector

class BooleanToListCollector(
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val booleanValue = value as Boolean
        // A boolean becomes a one-item list holding a CameraItem, the form that downstream
        // expects.
        val list = listOf(CameraItem(booleanValue))
        upstream.emit(list)
    }
}
