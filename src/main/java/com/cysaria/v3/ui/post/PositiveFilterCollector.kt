/*
 * Maps each index to whether it is above zero and emits that downstream.
 */
package com.cysaria.v3.ui.post

import kotlinx.coroutines.flow.FlowCollector

class PositiveFilterCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val hasPosts = value > 0
        downstream.emit(hasPosts)
    }
}
