/*
 * Drops counts of zero or below and forwards each positive count to the downstream collector.
 */
package com.cysaria.v3.ui.fragment.maintabs

import kotlinx.coroutines.flow.FlowCollector

class NotificationsPositiveFilterCollector(val downstream: FlowCollector<Int>): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0)
            downstream.emit(value)
    }
}
