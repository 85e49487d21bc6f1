/*
 * Forwards only the chat badge count of each received BubblesInfo to the downstream collector, as
 * a hand-written map step.
 */
package com.cysaria.v3.ui.fragment.maintabs

import com.cysaria.domain.model.BubblesInfo
import kotlinx.coroutines.flow.FlowCollector

class ChatBadgeMapCollector(val downstream: FlowCollector<Int>): FlowCollector<BubblesInfo> {
    override suspend fun emit(value: BubblesInfo) {
        downstream.emit(value.chatBadge)
    }
}
