package com.cysaria.android.push

import functions.Action

class PushTokenUpdateFunction(
    private val tokenWorker: PushTokenWorker
) : Action {
    /**
     * Throws ClassCastException if t is not a String.
     */
    override fun invoke(t: Any?): Any {
        val tokenInternal = t as String

        return tokenWorker.authLogic.updatePushToken(tokenInternal).map {}
    }
}
