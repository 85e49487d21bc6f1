package com.cysaria.v3.ui.snap

import com.cysaria.v3.arch.ViewEvent

/**
 * Sent when the snap is handed over for publishing; the screen closes with a positive result.
 */
object SnapPublishEvent : ViewEvent
