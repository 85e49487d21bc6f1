/*
 * Takes the new push token as an untyped value, casts it to String, and passes it to
 * tokenWorker.authLogic.updatePushToken, mapping that call's result to Unit.
 */
package com.cysaria.android.push

class PushTokenUpdateFunction(
    private val tokenWorker: PushTokenWorker
) : (Any?) -> Any {
    override fun invoke(t: Any?): Any {
        // A null or non-String argument makes this cast throw.
        val tokenInternal = t as String

        return tokenWorker.authLogic.updatePushToken(tokenInternal).map {}
    }
}
