/*
 * Holds feedback state; every field defaults, so Feedback() is disabled and empty.
 */
package com.cysaria.v3.model

data class Feedback(val enabled: Boolean = false, val company: String? = null, val satisfied: Boolean? = null, val body: String? = null)
