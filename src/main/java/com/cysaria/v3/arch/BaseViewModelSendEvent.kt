/*
 * Suspending helper that sends a view event through the view model's event channel.
 */
package com.cysaria.v3.arch

import base.BaseViewModel

internal suspend fun BaseViewModel.sendEventToChannel(event: ViewEvent) {
    eventChannel.send(event)
}
