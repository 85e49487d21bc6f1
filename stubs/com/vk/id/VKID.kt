// Stand-in for the VK ID SDK (com.vk.id:vkid is not served): the called members only. No VK ID
// service is served either: authorize signs in the stand-in VK account that the system property
// ACCOUNT_PROPERTY names ("<user id> <e-mail>", as if the user had chosen it on VK's sign-in
// screen), or reports a cancel for "cancel" (the user closed that screen); without the property it
// reports that VK ID sign-in is not available.
package com.vk.id

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.vk.id.auth.VKIDAuthCallback
import java.util.UUID

class VKID private constructor() {

    /**
     * Hands the callback a new token of the account that ACCOUNT_PROPERTY names, or its failure.
     */
    fun authorize(lifecycleOwner: LifecycleOwner, authCallback: VKIDAuthCallback) {
        val account = System.getProperty(ACCOUNT_PROPERTY)?.split(' ')
        // The callback runs before authorize returns; the real SDK calls back only after its
        // sign-in screen.
        when {
            account == null -> authCallback.onFail(VKIDAuthFail.FailedOAuth("VK ID sign-in is not available"))
            account[0] == "cancel" -> authCallback.onFail(VKIDAuthFail.Canceled("The user closed the sign-in"))
            else -> authCallback.onAuth(AccessToken(UUID.randomUUID().toString(), account[0].toLong(), VKIDUser(account.getOrNull(1))))
        }
    }

    companion object {

        /**
         * Names the stand-in VK account that signs in, e.g. "7001 ann@example.com".
         */
        const val ACCOUNT_PROPERTY = "com.vk.id.account"

        @JvmStatic
        val instance: VKID by lazy { VKID() }

        @JvmStatic
        fun init(context: Context) {
            // Nothing to set up: no VK ID service is reached.
        }
    }
}

/**
 * The token of a signed-in VK user.
 */
class AccessToken(val token: String, val userID: Long, val userData: VKIDUser)

class VKIDUser(val email: String?)

/**
 * Why a sign-in did not complete; a user who closed the sign-in gets [Canceled].
 */
sealed class VKIDAuthFail(val description: String) {

    class Canceled(description: String) : VKIDAuthFail(description)

    class FailedOAuth(description: String) : VKIDAuthFail(description)
}
