package com.cysaria.v3.ui.image

import com.google.android.gms.internal.measurement.T1_2
import folderitems.FolderSelection
import kotlinx.coroutines.flow.FlowCollector

class BooleanToListCollector(
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val booleanValue = value as Boolean
        // A boolean becomes a one-item list holding a FolderSelection, the form that downstream
        // expects.
        val list = T1_2.r(FolderSelection(booleanValue))
        upstream.emit(list)
    }
}
