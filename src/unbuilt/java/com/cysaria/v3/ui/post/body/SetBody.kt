package com.cysaria.v3.ui.post.body

import mvi.UiAction

/**
 * Carries the full body text, not a change to it.
 */
data class SetBody(
    val body: String,
) : UiAction
