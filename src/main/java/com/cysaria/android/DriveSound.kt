package com.cysaria.android

import com.cysaria.R

/**
 * Sounds, defined in app.
 */
object DriveSound {
    /**
     * Returns resource Id for with specified name.
     *
     * @param name Name of the Drive2 sound resource.
     * @return Resource Id of Drive2 sound (R.raw.*).
     */
    fun getSoundResource(name: String): Int {
        // Any name not listed here throws a RuntimeException, so callers must pass one of these
        // three keys.
        return when (name) {
            "NEW_MESSAGE_LOUD" -> R.raw.new_message
            "NEW_MESSAGE_QUITE" -> R.raw.message_quite
            "NEW_COMMENT" -> R.raw.comment
            else -> throw RuntimeException("No such sound " + name + " defined")
        }
    }
}
