/*
 * Casts each value to BubblesInfo and forwards only its notificationBadge upstream; any other
 * value fails the cast.
 */
package com.cysaria.v3.ui.fragment.maintabs

import com.cysaria.domain.model.BubblesInfo
import kotlinx.coroutines.flow.FlowCollector

class NotificationBadgeCollector(
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val notificationBadge = (value as BubblesInfo).notificationBadge
        upstream.emit(notificationBadge)
    }
}
