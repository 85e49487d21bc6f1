/*
 * A view event carrying the full body text to set.
 */
package com.cysaria.v3.ui.post.body

import com.cysaria.v3.arch.ViewEvent

data class SetBody(
    val body: String,
) : ViewEvent
